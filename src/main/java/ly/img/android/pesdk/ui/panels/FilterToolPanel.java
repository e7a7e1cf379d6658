/*
 * Lets the user choose an image filter from a list with folders and adjust its strength on a
 * slider that runs from 0 to 1. On attach it builds the list from UiConfigFilter, opens the folder
 * holding the current filter, selects that filter and scrolls to it, and loads the slider from
 * FilterSettings.intensity. Clicking a filter item resolves it against the Filter2 asset pack,
 * stores it and dispatches a FILTER event. The slider is then shown only for Renderable filters,
 * and slider moves write straight into FilterSettings.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import app.image.filter.Filter2;
import app.state.events.StateHandler;
import app.image.transform.LayerTypeAnimatorListener;
import app.ui.panel.list.OptionPanel;
import app.ui.panel.list.PanelItem;
import app.editor.tools.filter.LayoutIds;
import app.ui.brush.ViewIds;
import app.editor.colors.AbstractItem;
import app.editor.colors.FilterItem;
import app.editor.colors.FolderItem;
import app.editor.colors.LabeledItem;
import ui.widget.IndexedItemList;
import ui.widget.VisibilityAnimatorListener;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiConfigFilter;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;

public class FilterToolPanel extends AbstractToolPanel implements OptionPanel.ItemClickListener, SeekSlider.SeekListener {
    public static final int LAYOUT = LayoutIds.brivatix_panel_tool_filter;
    public SeekSlider slider;
    public OptionPanel listAdapter;
    public HorizontalListView optionList;
    public FilterSettings filterSettings;
    public AssetConfig assetConfig;

    @Keep
    public FilterToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        filterSettings = stateHandler.getStateModel(FilterSettings.class);
        assetConfig = stateHandler.getStateModel(AssetConfig.class);
    }

    @Override
    public Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{
                FilterSettings.class,
        };
    }

    @Override
    public int getLayoutResource() {
        return LAYOUT;
    }

    @Override
    public void onAttached(Context context, View view) {
        super.onAttached(context, view);

        slider = view.findViewById(ViewIds.seekBar);
        optionList = view.findViewById(ViewIds.optionList);

        IndexedItemList<LabeledItem> filterItems = getStateHandler().getStateModel(UiConfigFilter.class).filterList;

        listAdapter = new OptionPanel();
        listAdapter.setItems(filterItems, true);
        listAdapter.itemClickListener = this;

        // Looks up the current filter's id among the items. If the result is null, no folder is
        // opened, selectedItem becomes null and the list scrolls to null.
        LabeledItem filter = filterItems.findById(filterSettings.getFilter().id, true);

        // Open the folder that contains the current filter and mark the filter as selected
        if (listAdapter.itemList != null) {
            // refreshItem is called on the old selected position before selectedItem changes and
            // on the new position after it changes, so both rows are refreshed.
            listAdapter.refreshItem(listAdapter.getSelectedPosition(), new Object());
            if (filter != null) {
                // Only the first FolderItem whose items contain the filter's key is opened, and
                // the search stops there.
                for (int i = 0; i < listAdapter.itemList.size(); i++) {
                    AbstractItem entry = listAdapter.itemList.get(i);
                    if (entry instanceof FolderItem) {
                        FolderItem folderItem = (FolderItem) entry;
                        if (folderItem.items.findById(filter.getItemKey()) != null) {
                            listAdapter.itemList.openFolder(folderItem);
                            break;
                        }
                    }
                }
            }
            listAdapter.selectedItem = filter;
            listAdapter.refreshItem(listAdapter.getSelectedPosition(), new Object());
        }

        optionList.setAdapter(listAdapter);

        listAdapter.setSelection(filter);

        optionList.scrollToItemWithOffset(filter, 0);

        // After setup the slider is shifted down by its own height. It stays there until a click
        // on a Renderable filter slides it back to 0.
        if (slider != null) {
            slider.min = 0f;
            slider.max = 1f;
            slider.setSteps(255);
            slider.setValue(filterSettings.intensity);
            slider.setOnSeekBarChangeListener(this);
            slider.setTranslationY(slider.getHeight());
        }
    }

    @Override
    public void onDetached() {
    }

    @Override
    public void onItemClick(PanelItem item) {

        LabeledItem labeledItem = (LabeledItem) item;

        // Folders and other non-filter items are ignored. A FilterItem that resolves to null is
        // also ignored, so the settings stay unchanged.
        if (!(labeledItem instanceof FilterItem)) {
            return;
        }

        Filter2 newFilter = labeledItem.resolve(assetConfig.getOrCreatePack(Filter2.class));

        if (newFilter == null) {
            return;
        }

        Filter2 curFilter = filterSettings.getFilter();
        // Intensity is reset only when a slider exists and the new filter's maximum differs from
        // the current one's. For example, switching between two filters with maximum 1.0 keeps the
        // user's intensity. Switching to one with maximum 0.8 sets intensity to 0.8 and animates
        // the slider there while its neutral start point moves to the new minimum.
        float newIntensity = newFilter.getMaxIntensity();
        if (slider != null) {
            slider.setSnapValue(newIntensity);
            if (newIntensity != curFilter.getMaxIntensity()) {
                slider.setSnapValue(newIntensity);
                filterSettings.setIntensity(newIntensity);

                float neutral = newFilter.getMinIntensity();
                if (slider != null) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(
                            ObjectAnimator.ofFloat(slider, "neutralStartPoint", slider.getNeutralStartPoint(),
                                    neutral),
                            ObjectAnimator.ofFloat(slider, "value", slider.getValue(),
                                    newIntensity)
                    );
                    animatorSet.start();
                }
            } else {
                // When the maximum is the same, only the neutral start point moves, and it does so
                // without animation.
                slider.setNeutralStartPoint(newFilter.getMinIntensity());
            }
        }

        filterSettings.filter = newFilter;
        filterSettings.dispatchEvent(FilterSettings.FilterEvent.FILTER);
        optionList.scrollToNext(labeledItem);

        // Renderable filters fade the slider in and slide it to 0. Any other filter fades it out
        // and drops it by its height.
        boolean active = newFilter instanceof Filter2.Renderable;

        if (slider != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(slider, "alpha", slider.getAlpha(), (active ? 1f : 0f)),
                    ObjectAnimator.ofFloat(slider, "translationY", slider.getTranslationY(),
                            (active ? 0 : slider.getHeight()))
            );
            if (active) {
                // Screen y minus the current translation gives where the slider rests once fully
                // shown. For example, a y of 1800 with a translation of 120 reports 1680. When the
                // slider is hidden, -1 is reported instead.
                int[] pos = new int[2];
                slider.getLocationOnScreen(pos);
                updateStageOverlapping((int) (pos[1] - slider.getTranslationY()));
            } else {
                updateStageOverlapping(-1);
            }

            animatorSet.addListener(new VisibilityAnimatorListener(slider));
            animatorSet.start();
        }

    }

    @Override
    public Animator createExitAnimator(final View layoutView) {

        // Fades the layout out and slides it down by the option list's height over 300 ms.
        // createShowAnimator plays the reverse.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(layoutView, "alpha", 1, 0),
                ObjectAnimator.ofFloat(layoutView, "translationY", 0, optionList.getHeight())
        );

        animatorSet.addListener(new LayerTypeAnimatorListener(layoutView));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    public Animator createShowAnimator(View layoutView) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(layoutView, "alpha", 0, 1),
                ObjectAnimator.ofFloat(layoutView, "translationY", optionList.getHeight(), 0)
        );

        animatorSet.addListener(new LayerTypeAnimatorListener(layoutView));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    public void onSeekValueChanged(SeekSlider seekSlider, float value) {
        // Every slider change is written straight to the settings, and nothing extra happens when
        // dragging ends.
        filterSettings.setIntensity(value);
    }

    @Override
    public void onSeekEnded(SeekSlider seekSlider, float value) {

    }

}
