/*
 * Shows a sticker picker with a horizontal list of categories from uiConfigSticker.stickerTypes
 * and a grid of the stickers in the chosen category. The panel listens to the category list from
 * onAttached until onDetached, and reselects the remembered category
 * (uiStateSticker.selectedCategoryIndex) when categories are inserted or updated. Tapping a
 * sticker either adds a new ImageStickerLayerSettings layer and selects it, or replaces the
 * sticker of the layer captured at attach time. Tapping a category rebinds the grid. A detach with
 * remove set clears the layer selection.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.model.state.UiStateSticker;
import ly.img.android.pesdk.ui.widgets.DraggableExpandView;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

import app.editor.sdk.core.backend.model.asset.AssetSource;
import app.state.events.StateHandler;
import app.ui.panel.list.OptionPanel;
import app.ui.panel.list.PanelItem;
import app.editor.registry.LayoutIds;
import app.editor.registry.ViewIds;
import editor.tool.StickerPanelRunnable;
import app.editor.colors.AbstractItem;
import app.editor.colors.LabeledItem;
import app.editor.colors.StickerCategoryItem;
import app.editor.colors.StickerItem;
import app.image.transform.BaseItemList;
import app.image.transform.LayerTypeAnimatorListener;

public class StickerToolPanel extends AbstractToolPanel implements OptionPanel.ItemClickListener, BaseItemList.ItemListListener {
    public static final int layoutResource = LayoutIds.brivatix_panel_tool_sticker;
    public AssetConfig assetConfig;
    public LayerListSettings layerListSettings;
    public OptionPanel gridAdapter;
    public OptionPanel optionAdapter;
    public RecyclerView gridView;
    public HorizontalListView optionList;
    public DraggableExpandView expandView;
    /** The expand view under the name StickerPanelRunnable uses. */
    public DraggableExpandView W0;
    public UiConfigSticker uiConfigSticker;
    public UiStateSticker uiStateSticker;
    /**
     * Captured in onAttached from the selected layer. When it is null, tapping a sticker creates a
     * new layer instead of changing this one.
     */
    public ImageStickerLayerSettings stickerSettings;

    @Keep
    public StickerToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        assetConfig = stateHandler.get(AssetConfig.class);
        layerListSettings = stateHandler.get(LayerListSettings.class);
        uiConfigSticker = stateHandler.get(UiConfigSticker.class);
        uiStateSticker = stateHandler.get(UiStateSticker.class);
    }

    @Override
    public void onItemRangeInserted(List items, final int rangeStart, final int rangeEnd) {
        // Runs 100 ms later on optionList and reads the remembered index only when it runs. The
        // range is treated as start-inclusive and end-exclusive: inserting 0 to 5 with index 3
        // remembered reselects item 3, but index 5 would not.
        optionList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reselect the remembered category if it lies in the inserted range
                int selection = uiStateSticker.selectedCategoryIndex;
                if (selection >= rangeStart && selection < rangeEnd) {
                    optionAdapter.selectItem(optionAdapter.getItem(selection));
                    optionAdapter.loadItem(optionAdapter.itemList.getItems().get(uiStateSticker.selectedCategoryIndex));
                }
            }
        }, 100);
    }

    @Override
    public void onItemRangeRemoved(List items, int rangeStart, int rangeEnd) {

    }

    @Override
    public void onItemRangeUpdated(List items, int rangeStart, int rangeEnd) {

    }

    @Override
    public void onItemAdded(List items, int index) {

    }

    @Override
    public void onItemRemoved(List items, int index) {

    }

    @Override
    public void onItemSelected(List items, int index) {

    }

    @Override
    public void onItemUpdated(List items, final int index) {
        // Works like onItemRangeInserted, but only reselects when the updated index is exactly the
        // remembered one.
        optionList.postDelayed(new Runnable() {
            @Override
            public void run() {
                int selection = uiStateSticker.selectedCategoryIndex;
                if (selection == index) {
                    optionAdapter.selectItem(optionAdapter.getItem(index));
                    optionAdapter.loadItem(optionAdapter.itemList.getItems().get(index));
                }
            }
        }, 100);
    }

    @Override
    public void onListChanged(List items) {

    }

    @Override
    public Animator createExitAnimator(View remove) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(remove, View.ALPHA, 1, 0),
                ObjectAnimator.ofFloat(remove, View.TRANSLATION_Y, 0, optionList.getHeight())
        );
        animatorSet.addListener(new LayerTypeAnimatorListener(remove));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    public Animator createShowAnimator(View introWrapper) {
        // The expand view starts only half its height below its resting place, while the option
        // list starts a full height below.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(optionList, View.ALPHA, 0, 1),
                ObjectAnimator.ofFloat(expandView, View.ALPHA, 0, 1),
                ObjectAnimator.ofFloat(optionList, View.TRANSLATION_Y, optionList.getHeight(), 0),
                ObjectAnimator.ofFloat(expandView, View.TRANSLATION_Y, expandView.getHeight() / 2, 0)
        );
        animatorSet.addListener(new LayerTypeAnimatorListener(optionList, expandView));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    public void onDetached() {
        // Stops following category list changes until the next attach.
        uiConfigSticker.stickerTypes.listeners.remove(this);
    }

    @Override
    public Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{
                LayerListSettings.class,
        };
    }

    @Override
    public int getLayoutResource() {
        return layoutResource;
    }

    @Override
    public void onAttached(Context context, View view) {
        // The selected layer is captured before the views are looked up and before the panel
        // registers as a listener on the category list.
        super.onAttached(context, view);
        {
            LayerListSettings.LayerSettings layerSettings = layerListSettings.selectedLayer;
            stickerSettings = layerSettings instanceof ImageStickerLayerSettings ? (ImageStickerLayerSettings) layerSettings : null;
        }

        gridView = view.findViewById(ViewIds.grid);
        optionList = view.findViewById(ViewIds.optionList);
        expandView = view.findViewById(ViewIds.expandView);
        // W0 and expandView hold the same view.
        W0 = expandView;
        BaseItemList<?> itemList = uiConfigSticker.stickerTypes;
        itemList.listeners.add(this);

        if (optionList != null) {
            optionAdapter = new OptionPanel();
            optionAdapter.bindItems(itemList, true);
            optionAdapter.itemClickListener = this;
            optionList.setAdapter(optionAdapter);
        }
        if (gridView != null) {
            gridAdapter = new OptionPanel();
            gridAdapter.itemClickListener = this;
            gridView.setAdapter(gridAdapter);
        }

        // Restores the last category. optionAdapter is used here without a null check, so this
        // step relies on the option list having been found. If no item exists at that index, the
        // selection is skipped.
        PanelItem item = optionAdapter.getItem(uiStateSticker.selectedCategoryIndex);
        if (item != null) {
            optionAdapter.selectItem(item);
            optionAdapter.loadItem(item);
        }

    }

    @Override
    public int onBeforeDetach(View view, boolean remove) {
        // Clears the layer selection only when the panel is actually being removed.
        if (remove) {
            layerListSettings.setSelectedLayer(null);
        }

        return super.onBeforeDetach(view, remove);
    }

    @Override
    public void onItemClick(PanelItem panelItem) {
        // Both adapters use this listener, so the type of the tapped item decides between a
        // sticker tap and a category tap.
        LabeledItem labeledItem = ((LabeledItem) panelItem);
        if (labeledItem instanceof StickerItem) {
            StickerItem stickerItem = (StickerItem) labeledItem;

            // When the sticker does not resolve, no layer is changed, but the expand view below
            // still collapses.
            final AssetSource option = stickerItem.resolve(assetConfig.getOrCreatePack(AssetSource.class));

            if (option != null) {
                if (stickerSettings == null) {
                    // The new layer is added, then selected, and the step is saved as local state.
                    final ImageStickerLayerSettings newStickerSettings = new ImageStickerLayerSettings(option);
                    layerListSettings.addLayer(newStickerSettings);
                    layerListSettings.setSelectedLayer(newStickerSettings);
                    saveLocalState();
                } else {
                    // update
                    stickerSettings.sticker = option;
                    stickerSettings.dispatchEvent(ImageStickerLayerSettings.Event.CONFIG);

                    // A sticker that offers no options has its tint color and solid color reset to
                    // 0.
                    if (AssetSource.OptionsType.NO_OPTIONS.equals(option.options)) {
                        stickerSettings.setTintColor(0);
                        stickerSettings.setSolidColor(0);
                    }
                }
            }

            if (expandView != null) {
                expandView.setExpanded(false);
            }
        } else if (labeledItem instanceof StickerCategoryItem) {
            StickerCategoryItem stickerCategoryItem = (StickerCategoryItem) labeledItem;
            // The index is stored so a later attach or list change can reselect this category.
            // indexOf gives -1 if the item is not in the list.
            int pos = optionAdapter.itemList.getItems().indexOf(labeledItem);
            uiStateSticker.selectedCategoryIndex = pos;
            // Scrolls the grid back to the top before it is rebound to the stickers of the tapped
            // category.
            gridView.scrollToPosition(0);
            gridAdapter.bindItems(stickerCategoryItem.stickers, true);

            if(expandView != null) {
                // Posts a StickerPanelRunnable built with this panel to the expand view, so it
                // runs on the view's thread after work already queued there.
                expandView.post(new StickerPanelRunnable(this));
            }
        }

    }

}
