/*
 * Edits the color of the text layer selected in the layer list, and the shared color panel in the
 * parent class drives it through getColor and setColor. When the selection is not a text layer,
 * reads return 0 and writes reach only the text UI state. When it is a text layer, writes also set
 * that layer's color and dispatch a CONFIG event. Undo history is recorded on LayerListSettings as
 * a whole.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;

import java.util.ArrayList;

import app.state.events.StateHandler;
import app.editor.colors.ColorItem;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateText;

public class ColorOptionTextForegroundToolPanel extends ColorOptionToolPanel {
    public LayerListSettings layerSettings;
    public UiStateText textState;

    public UiConfigText textConfig;


    @Keep
    public ColorOptionTextForegroundToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        textState = stateHandler.getStateModel(UiStateText.class);
        layerSettings = stateHandler.getStateModel(LayerListSettings.class);
        textConfig = stateHandler.getStateModel(UiConfigText.class);
    }

    @Override
    public int getHistoryLevel() {
        return 2;
    }

    @Override
    public int getColor() {
        // The selected layer is read again on each call, so a selection change while the panel is
        // open is picked up. A null or non-text selection yields 0.
        LayerListSettings.LayerSettings layer = layerSettings.selectedLayer;
        TextLayerSettings selectedLayer;
        if (layer instanceof TextLayerSettings) {
            selectedLayer = (TextLayerSettings) layer;
        } else {
            selectedLayer = null;
        }
        if (selectedLayer != null) {
            return selectedLayer.textConfig.color;
        }
        return 0;
    }

    @Override
    public ArrayList<ColorItem> getColorList() {
        return textConfig.textColorList;
    }

    @Override
    public Class<? extends Settings>[] getHistorySettings() {
        return new Class[] {
                LayerListSettings.class,
        };
    }

    @Override
    public void setColor(int color) {
        // This is stored before the layer check, so the chosen color is kept in the text UI state
        // even when no text layer is selected.
        textState.color = color;
        LayerListSettings.LayerSettings layer = layerSettings.selectedLayer;
        TextLayerSettings selectedLayer;
        if (layer instanceof TextLayerSettings) {
            selectedLayer = (TextLayerSettings) layer;
        } else {
            selectedLayer = null;
        }
        if (selectedLayer != null) {
            selectedLayer.textConfig.color = color;
            selectedLayer.dispatchEvent(TextLayerSettings.TextLayerEvent.CONFIG);
        }
    }

}
