/*
 * Shows a panel for editing the text design layer that is currently selected: a list of designs to
 * choose from and a row of quick actions. onAttached binds the designs from UiConfigObviLix,
 * preselects the one whose id matches the selected layer's textLayout, and builds the quick-action
 * row. The two click listeners turn taps into changes on the layer or calls into history
 * (saveLocalState, saveEndState, undoLocalState, redoLocalState), and applyHistoryState turns the
 * undo and redo items on or off. The obviLixSettings field is captured once at attach time, while
 * getObviLixSettings looks up the live selection on each call. The show and exit animators slide
 * and fade the lists over 300 ms.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ObviLixLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiConfigObviLix;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateObviLix;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

import app.state.events.StateHandler;
import ly.img.text.design.TextLayout;
import app.ui.panel.list.OptionPanel;
import app.ui.panel.list.PanelItem;
import app.res.text.DesignIds;
import app.editor.sdk.core.ui.obvilix.IconIds;
import app.res.text.StringResources;
import app.editor.sdk.core.ui.obvilix.TextViewIds;
import app.editor.colors.QuickBitmapItem;
import app.editor.colors.SpaceItem;
import app.editor.colors.ObviLixItem;
import app.editor.colors.ValueItem;
import ui.widget.IndexedItemList;
import app.image.transform.BaseItemList;
import app.image.transform.LayerTypeAnimatorListener;

public class ObviLixOptionToolPanel extends AbstractToolPanel {
    /**
     * getLayoutResource returns this layout id for the panel's view.
     */
    public static final int layoutResource = DesignIds.brivatix_panel_tool_text_design_option;
    public LayerListSettings layerListSettings;
    public AssetConfig assetConfig;
    public OptionPanel optionAdapter;
    public HorizontalListView optionList;
    public HorizontalListView quickOptionList;
    public OptionPanel quickOptionAdapter;
    public UiStateObviLix uiStateObviLix;
    public UiConfigObviLix uiConfigObviLix;
    /**
     * Built in onAttached only when the quick option list view exists, so it stays null otherwise
     * and applyHistoryState has to check it.
     */
    public ArrayList<ValueItem> quickOptions;
    public IndexedItemList<ObviLixItem> designSource;
    /**
     * Assigned only in onAttached, and only when the selected layer is an ObviLixLayerSettings.
     * Otherwise it keeps its earlier value, which is null on the first attach.
     */
    public ObviLixLayerSettings obviLixSettings;

    @Keep
    public ObviLixOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        layerListSettings = getStateHandler().get(LayerListSettings.class);
        uiConfigObviLix = getStateHandler().get(UiConfigObviLix.class);
        assetConfig = getStateHandler().get(AssetConfig.class);
        uiStateObviLix = getStateHandler().get(UiStateObviLix.class);
    }

    /**
     * Only QuickBitmapItem entries are touched: value 3 follows canUndo, value 4 follows canRedo,
     * and any other value is disabled. For example, right after one edit with nothing undone, undo
     * turns on and redo stays off. This does nothing before onAttached has built quickOptions.
     */
    public void applyHistoryState(HistoryState state) {
        if (quickOptions != null) {
            for (ValueItem quickOption : quickOptions) {
                if (quickOption instanceof QuickBitmapItem) {
                    final QuickBitmapItem quickBitmapItem = (QuickBitmapItem) quickOption;

                    switch (quickBitmapItem.value) {
                        case 3:
                            quickBitmapItem.enabled = state.canUndo(1);
                            break;
                        case 4:
                            quickBitmapItem.enabled = state.canRedo(1);
                            break;
                        default:
                            quickBitmapItem.enabled = false;
                            break;
                    }
                    // Redraws only the changed entry so the new enabled state shows.
                    quickOptionAdapter.refreshItem(quickBitmapItem);
                }
            }
        }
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
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(optionList, View.ALPHA, 0, 1),
                ObjectAnimator.ofFloat(quickOptionList, View.ALPHA, 0, 1),
                ObjectAnimator.ofFloat(optionList, View.TRANSLATION_Y, optionList.getHeight(), 0),
                ObjectAnimator.ofFloat(quickOptionList, View.TRANSLATION_Y, quickOptionList.getHeight(), 0)
        );
        animatorSet.addListener(new LayerTypeAnimatorListener(optionList, quickOptionList));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    public void onDetached() {
        // nothing at the moment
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
        super.onAttached(context, view);
        c_3 = (ViewGroup) view;
        designSource = uiConfigObviLix.textDesigns;
        optionList = view.findViewById(TextViewIds.optionList);
        quickOptionList = view.findViewById(TextViewIds.quickOptionList);
        optionAdapter = new OptionPanel();
        optionAdapter.bindItems(designSource, true);
        optionAdapter.itemClickListener = new DesignClickListener();

        {
            LayerListSettings.LayerSettings layerSettings = layerListSettings.selectedLayer;
            if (layerSettings instanceof ObviLixLayerSettings) {
                obviLixSettings = ((ObviLixLayerSettings) layerSettings);
            }
        }
        if (obviLixSettings != null) {
            // Preselects the design whose id equals the id of the layer's current textLayout.
            optionAdapter.loadItem(designSource.findById(obviLixSettings.textLayout.id));
        }

        // Builds the row as add (5), delete (2), a spacer, invert (0), bring to front (1), a
        // spacer, undo (3) and redo (4). QuickOptionClickListener and titleResource switch on
        // these same values.
        if (quickOptionList != null) {
            BaseItemList<ValueItem> options = new BaseItemList<ValueItem>();
            options.add(new QuickOption(5));
            options.add(new QuickOption(2));
            options.add(new SpaceItem(1));

            options.add(new InvertQuickOption(0));

            options.add(new QuickOption(1));
            options.add(new SpaceItem(1));

            // Undo and redo start disabled and stay that way until applyHistoryState enables them.
            options.add(new QuickBitmapItem(3, IconIds.brivatix_icon_undo, false));
            options.add(new QuickBitmapItem(4, IconIds.brivatix_icon_redo, false));

            quickOptions = options;

            quickOptionAdapter = new OptionPanel();
            quickOptionAdapter.bindItems(quickOptions, true);
            quickOptionAdapter.itemClickListener = new QuickOptionClickListener();
            quickOptionList.setAdapter(quickOptionAdapter);

            // Mirrors the layer's inverted flag onto the icon. obviLixSettings is dereferenced
            // here.
            for (ValueItem quickOption : quickOptions) {
                if (quickOption instanceof InvertQuickOption) {
                    InvertQuickOption invertQuickOption = (InvertQuickOption) quickOption;
                    invertQuickOption.inverted = obviLixSettings.inverted;
                }
            }
        }
        if (optionList != null) {
            // The adapter is set after the preselection above has already been loaded into it.
            optionList.setAdapter(optionAdapter);
        }
    }

    @Override
    public int onBeforeDetach(View view, boolean remove) {
        ObviLixLayerSettings layerSettings = getObviLixSettings();
        if (layerSettings != null) {
            layerSettings.setActive(false, true);
        }

        return super.onBeforeDetach(view, remove);
    }

    @Override
    public void refresh() {
        // nothing at the moment
    }

    /**
     * The icon shows the inverted flag: loadBitmap picks the enabled or disabled image, and the
     * size argument is not used.
     */
    public static class InvertQuickOption extends QuickOption {
        public ImageSource enabledImage = ImageSource.create(IconIds.brivatix_icon_option_text_design_inverted_enabled);
        public ImageSource disabledImage = ImageSource.create(IconIds.brivatix_icon_option_text_design_inverted_disabled);
        public boolean inverted = false;

        public InvertQuickOption(int value) {
            super(value);
        }

        @Override
        public Bitmap loadBitmap(int size) {
            return (inverted ? enabledImage : disabledImage).getBitmap();
        }

        @Override
        public boolean hasImageResource() {
            return false;
        }

        @Override
        public Bitmap getThumbnailBitmap() {
            // Routes the thumbnail through loadBitmap, so the thumbnail and the list icon always
            // show the same state.
            return loadBitmap(0);
        }
    }

    public static class QuickOption extends ValueItem {

        public QuickOption(int value) {
            // Turns the value into a title and an icon. Any value outside 0 to 5 throws from
            // titleResource, for example QuickOption(6).
            super(value, titleResource(value), ImageSource.create(iconResource(value)));
        }

        @Override
        public int getLayoutResId() {
            return DesignIds.brivatix_list_item_quick_option;
        }

        private static int titleResource(int value) {
            switch (value) {
                case 0:
                    return StringResources.pesdk_obviLix_button_invert;
                case 1:
                    return StringResources.pesdk_obviLix_button_bringToFront;
                case 2:
                    return StringResources.pesdk_obviLix_button_delete;
                case 3:
                    return StringResources.pesdk_common_button_undo;
                case 4:
                    return StringResources.pesdk_common_button_redo;
                case 5:
                    return StringResources.pesdk_obviLix_button_add;
                default:
                    throw new RuntimeException();
            }
        }

        private static int iconResource(int value) {
            // 0 gives the disabled invert icon, 2 the delete icon, 5 the add icon, and every other
            // value (1, 3 and 4) the to-front icon.
            return value == 0
                    ? IconIds.brivatix_icon_option_text_design_inverted_disabled
                    : value == 2
                    ? IconIds.brivatix_icon_delete
                    : value == 5
                    ? IconIds.brivatix_icon_add
                    : IconIds.brivatix_icon_to_front;
        }
    }

    /**
     * The name ObviLixOptionToolController uses for the panel's view while attached.
     */
    public ViewGroup c_3;

    public void openObviLixMenu() {
        // Only does something while the panel is attached. It returns to the tool with the same id
        // that quick option 5 opens.
        if (isAttached()) {
            UiStateMenu menuState = getStateHandler().get(UiStateMenu.class);
            menuState.returnToTool("brivatix_tool_text_design");
        }
    }

    /**
     * Reads the current selection on each call, unlike obviLixSettings, which is captured at
     * attach time.
     */
    public ObviLixLayerSettings getObviLixSettings() {
        LayerListSettings.LayerSettings layerSettings = layerListSettings.selectedLayer;
        return layerSettings instanceof ObviLixLayerSettings ? (ObviLixLayerSettings) layerSettings : null;
    }


    public class QuickOptionClickListener implements OptionPanel.ItemClickListener {
        @Override
        public void onItemClick(PanelItem panelItem) {
            ValueItem item = (ValueItem) panelItem;
            // The cases follow the values given in onAttached: 0 invert, 1 bring to front, 2
            // delete, 3 undo, 4 redo, 5 add. Any other value does nothing.
            switch (item.value) {
                case 0: {
                    // Flips the flag on the current selection. The icon is then synced from the
                    // new value and redrawn.
                    final InvertQuickOption invertOption = (InvertQuickOption) item;

                    ObviLixLayerSettings settings = getObviLixSettings();
                    settings.inverted = !settings.inverted;
                    settings.dispatchEvent(ObviLixLayerSettings.Event.INVERT);
                    saveLocalState();

                    invertOption.inverted = settings.inverted;
                    quickOptionAdapter.refreshItem(invertOption);

                    break;
                }
                case 1: {
                    // Moves the selected layer to the front of the layer list and records it as a
                    // local step. With no text design layer selected, nothing happens.
                    ObviLixLayerSettings settings = getObviLixSettings();
                    if (settings != null) {
                        layerListSettings.bringToFront(settings);
                        saveLocalState();
                    }
                    break;
                }
                case 2: {
                    ObviLixLayerSettings layerSettings = getObviLixSettings();
                    if (layerSettings != null) {
                        // After the layer is removed this calls saveEndState, while the other
                        // edits in this listener call saveLocalState.
                        layerListSettings.removeLayer(layerSettings);
                        saveEndState();
                    }

                    break;
                }
                case 3: {
                    undoLocalState();
                    break;
                }
                case 4: {
                    redoLocalState();
                    break;
                }
                case 5: {
                    // Opens the text design tool through the menu state, using the same tool id as
                    // openObviLixMenu.
                    getStateHandler().get(UiStateMenu.class).openTool("brivatix_tool_text_design");
                    break;
                }
            }
        }
    }

    public class DesignClickListener implements OptionPanel.ItemClickListener {
        @Override
        public void onItemClick(PanelItem panelItem) {
            ObviLixItem obviLixItem = (ObviLixItem) panelItem;
            ObviLixLayerSettings settings = getObviLixSettings();

            // Resolves the tapped item against the TextLayout pack in assetConfig, creating the
            // pack if it does not exist yet.
            TextLayout obviLixSource = obviLixItem.resolve(assetConfig.getOrCreatePack(TextLayout.class));
            // Only applied when a text design layer is selected and the item resolves. Otherwise
            // nothing changes, including lastObviLixId.
            if (settings != null && obviLixSource != null) {
                // Stores the chosen design id in the UI state before the layer is changed.
                uiStateObviLix.lastObviLixId = obviLixSource.id;
                // The CONFIG event goes out right after the layout is swapped. behaviourHash then
                // gets a new System.nanoTime() value, so each pick, even of the same design again,
                // gets a new seed before SEED is sent.
                settings.textLayout = obviLixSource;
                settings.dispatchEvent(ObviLixLayerSettings.Event.CONFIG);
                settings.behaviourHash = System.nanoTime();
                settings.dispatchEvent(ObviLixLayerSettings.Event.SEED);
                saveLocalState();
            }
        }
    }
}
