/*
 * Points the shared colour option panel at the brush. The current colour is read from
 * BrushSettings, the choices come from UiConfigBrush.colorList, and a picked colour is written
 * back into BrushSettings.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiConfigBrush;

import app.state.events.StateHandler;
import app.editor.colors.ColorItem;

public class ColorOptionBrushToolPanel extends ColorOptionToolPanel {

    public BrushSettings brushSettings;
    public UiConfigBrush brushConfig;

    @Keep
    public ColorOptionBrushToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        brushSettings = stateHandler.getStateModel(BrushSettings.class);
        brushConfig = stateHandler.getStateModel(UiConfigBrush.class);
    }

    /**
     * The colour is part of the brush settings, so the brush's history records it.
     */
    @Override
    public Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{BrushSettings.class};
    }

    @Override
    public int getColor() {
        // Reads the colour through the getter, while setColor writes the field directly.
        return brushSettings.getBrushColor();
    }

    @Override
    public ArrayList<ColorItem> getColorList() {
        return brushConfig.colorList;
    }

    @Override
    public void setColor(int color) {
        // The colour is stored first and COLOR is dispatched after, so listeners see the new
        // value.
        brushSettings.brushColor = color;
        brushSettings.dispatchEvent(BrushSettings.Event.COLOR);
    }
}
