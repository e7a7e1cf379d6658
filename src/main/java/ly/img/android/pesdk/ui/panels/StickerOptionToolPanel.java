package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

import com.evterex.R;
import app.editor.registry.LayoutIds;
import app.editor.registry.StringIds;
import app.editor.sdk.core.backend.model.asset.AssetSource;
import app.image.transform.BaseItemList;
import app.state.events.StateHandler;
import lib.photo.editor.engine.ui.adapter.ListItem;
import lib.photo.editor.engine.ui.adapter.OptionListAdapter;
import lib.photo.editor.engine.ui.model.item.QuickOption;
import lib.photo.editor.engine.ui.model.item.SpaceOption;
import lib.photo.editor.engine.ui.model.item.ValueOption;

/**
 * Options of the selected image sticker: replace it, its ink or tint colour (as the sticker's
 * options allow), flip, bring to front, delete; undo and redo above. StickerOptionToolController
 * calls updateHistoryOptions when the history changes, refreshAfterUndoRedo after undo and redo,
 * refresh() when the sticker changed and saveColorChange when its colour changed.
 */
public class StickerOptionToolPanel extends AbstractToolPanel implements OptionListAdapter.OnOptionSelectedListener {
    public static final int LAYOUT_RESOURCE = LayoutIds.brivatix_panel_tool_sticker_options;

    /** Option values; undo and redo are the quick options 0 and 1 as in the main menu. */
    public static final int OPTION_UNDO = 0;
    public static final int OPTION_REDO = 1;
    public static final int OPTION_REPLACE = 2;
    public static final int OPTION_COLOR = 3;
    public static final int OPTION_FLIP = 4;
    public static final int OPTION_TO_FRONT = 5;
    public static final int OPTION_DELETE = 6;

    public LayerListSettings layerListSettings;
    public UiStateMenu menuState;
    public OptionListAdapter optionAdapter;
    public OptionListAdapter quickOptionAdapter;
    public ArrayList<ValueOption> quickOptions;
    /** The panel's view while attached; the controller shows it only while this panel is on top. */
    public ViewGroup W0;

    @Keep
    public StickerOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        layerListSettings = stateHandler.getStateModel(LayerListSettings.class);
        menuState = stateHandler.getStateModel(UiStateMenu.class);
    }

    /**
     * The selected layer if it is an image sticker, else null.
     */
    public ImageStickerLayerSettings getSticker() {
        LayerListSettings.LayerSettings selected = layerListSettings.selectedLayer;
        return selected instanceof ImageStickerLayerSettings ? (ImageStickerLayerSettings) selected : null;
    }

    @Override
    public int getLayoutResource() {
        return LAYOUT_RESOURCE;
    }

    @Override
    public Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{LayerListSettings.class};
    }

    @Override
    public void onAttached(Context context, View view) {
        super.onAttached(context, view);
        W0 = (ViewGroup) view;

        HorizontalListView optionList = view.findViewById(R.id.optionList);
        optionAdapter = new OptionListAdapter();
        optionAdapter.setOptions(createOptions(), true);
        optionAdapter.optionSelectedListener = this;
        optionList.setAdapter(optionAdapter);

        HorizontalListView quickOptionList = view.findViewById(R.id.quickOptionList);
        if (quickOptionList != null) {
            quickOptionAdapter = new OptionListAdapter();
            BaseItemList<ValueOption> quickOptions = new BaseItemList<>();
            quickOptions.add(new SpaceOption(1));
            quickOptions.add(new QuickOption(OPTION_UNDO, R.drawable.brivatix_icon_undo, false));
            quickOptions.add(new QuickOption(OPTION_REDO, R.drawable.brivatix_icon_redo, false));
            this.quickOptions = quickOptions;
            quickOptionAdapter.setOptions(quickOptions, true);
            quickOptionAdapter.optionSelectedListener = this;
            quickOptionList.setAdapter(quickOptionAdapter);
        }
        updateHistoryOptions(getHistoryState());
    }

    @Override
    public void onDetached() {
    }

    /**
     * The options the selected sticker allows: a colour entry only for a solid or tinted sticker.
     */
    public ArrayList<ValueOption> createOptions() {
        ArrayList<ValueOption> options = new ArrayList<>();
        options.add(new ValueOption(OPTION_REPLACE, R.string.pesdk_sticker_title_name,
                ImageSource.create(R.drawable.brivatix_icon_tool_sticker)));
        ImageStickerLayerSettings sticker = getSticker();
        if (sticker != null && sticker.sticker != null && sticker.sticker.options != AssetSource.OptionsType.NO_OPTIONS) {
            options.add(new ValueOption(OPTION_COLOR, StringIds.pesdk_sticker_button_color,
                    ImageSource.create(R.drawable.brivatix_icon_tool_brush)));
        }
        options.add(new ValueOption(OPTION_FLIP, StringIds.pesdk_sticker_button_flipH,
                ImageSource.create(R.drawable.brivatix_icon_horizontal_flip_transform)));
        options.add(new ValueOption(OPTION_TO_FRONT, StringIds.pesdk_sticker_button_bringToFront,
                ImageSource.create(R.drawable.brivatix_icon_to_front)));
        options.add(new ValueOption(OPTION_DELETE, StringIds.pesdk_sticker_button_delete,
                ImageSource.create(R.drawable.brivatix_icon_delete)));
        return options;
    }

    /**
     * The history changed: undo and redo follow it.
     */
    public void updateHistoryOptions(HistoryState state) {
        if (quickOptions == null) {
            return;
        }
        for (ValueOption option : quickOptions) {
            if (option instanceof QuickOption) {
                QuickOption quick = (QuickOption) option;
                quick.enabled2 = (quick.value == OPTION_UNDO && state.canUndo(getHistoryLevel()))
                        || (quick.value == OPTION_REDO && state.canRedo(getHistoryLevel()));
                quickOptionAdapter.updateOption(quick);
            }
        }
    }

    @Override
    public void onHistoryChanged(HistoryState historyState) {
        updateHistoryOptions(historyState);
    }

    /**
     * After undo or redo: without a selected sticker there is nothing left to edit, so the panel
     * leaves for the main menu; otherwise the options follow the sticker.
     */
    public void refreshAfterUndoRedo() {
        if (!isAttached()) {
            return;
        }
        if (getSticker() == null) {
            menuState.openMainMenu();
        } else {
            refresh();
        }
    }

    /**
     * The sticker changed: its options are built again.
     */
    @Override
    public void refresh() {
        super.refresh();
        if (optionAdapter != null) {
            optionAdapter.setOptions(createOptions(), true);
        }
    }

    /**
     * The sticker's colour changed: the change becomes a step of the panel's history.
     */
    public void saveColorChange() {
        if (isAttached() && getSticker() != null) {
            saveLocalState();
        }
    }

    @Override
    public void onItemClick(ListItem item) {
        ImageStickerLayerSettings sticker = getSticker();
        switch (((ValueOption) item).value) {
            case OPTION_UNDO:
                undoLocalState();
                return;
            case OPTION_REDO:
                redoLocalState();
                return;
            case OPTION_REPLACE:
                menuState.setSelectedTool("brivatix_tool_sticker_selection");
                return;
            default:
                break;
        }
        if (sticker == null) {
            return;
        }
        switch (((ValueOption) item).value) {
            case OPTION_COLOR:
                menuState.setSelectedTool(sticker.sticker.options == AssetSource.OptionsType.SOLID_STICKER
                        ? "brivatix_tool_sticker_ink_color" : "brivatix_tool_sticker_tint_color");
                break;
            case OPTION_FLIP:
                sticker.flip();
                saveLocalState();
                break;
            case OPTION_TO_FRONT:
                layerListSettings.bringLayerToFront(sticker);
                saveLocalState();
                break;
            case OPTION_DELETE:
                layerListSettings.removeLayer(sticker);
                saveLocalState();
                menuState.openMainMenu();
                break;
        }
    }
}
