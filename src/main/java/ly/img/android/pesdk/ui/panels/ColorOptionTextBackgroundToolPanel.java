/*
 * Points the shared colour option panel at the background colour of the selected text layer and
 * offers UiConfigText.textBackgroundColorList as choices. A picked colour goes into UiStateText
 * and, when a text layer is selected, into that layer's text config. With no text layer selected,
 * getColor returns 0. The history records LayerListSettings with a history level of 2.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateText;

import app.state.events.StateHandler;
import app.editor.colors.ColorItem;

@Keep
public class ColorOptionTextBackgroundToolPanel extends ColorOptionToolPanel {

    /**
     * Public id string for this tool, kept as a constant.
     */
    public static final String TOOL_ID = "brivatix_tool_text_background_color";
    public UiStateText uiStateText;
    public LayerListSettings layerListSettings;
    public UiConfigText textConfig;

    @Keep
    public ColorOptionTextBackgroundToolPanel(StateHandler stateHandler) {
        super(stateHandler);

        uiStateText = stateHandler.getStateModel(UiStateText.class);
        layerListSettings = stateHandler.getStateModel(LayerListSettings.class);
        textConfig = stateHandler.getStateModel(UiConfigText.class);
    }

    /**
     * Returns the selected layer when it is a text layer, or null when nothing is selected or the
     * selection is another layer type.
     */
    private TextLayerSettings getSticker() {
        LayerListSettings.LayerSettings selectedLayer = layerListSettings.selectedLayer;
        return selectedLayer instanceof TextLayerSettings ? (TextLayerSettings) selectedLayer : null;
    }

    @Override
    public int getColor() {
        TextLayerSettings sticker = getSticker();
        return sticker != null ? sticker.textConfig.backgroundColor : 0;
    }

    @Override
    public ArrayList<ColorItem> getColorList() {
        return textConfig.textBackgroundColorList;
    }

    @Override
    public Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{
                LayerListSettings.class,
        };
    }

    @Override
    public void setColor(int color) {
        // This write comes before the layer check, so UiStateText takes the colour even when no
        // text layer is selected.
        uiStateText.backgroundColor = color;
        TextLayerSettings sticker = getSticker();
        if (sticker != null) {
            sticker.textConfig.backgroundColor = color;
            // The background colour is part of the layer's text config, so the CONFIG event is
            // dispatched after it changes.
            sticker.dispatchEvent(TextLayerSettings.Event.CONFIG);
        }
    }

    @Override
    public int getHistoryLevel() {
        // Overrides the history level the parent panel uses; the sticker ink and tint panels
        // return the same 2.
        return 2;
    }
}
