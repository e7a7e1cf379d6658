/*
 * Points the shared colour option panel at the tint colour of the selected image sticker layer and
 * offers UiConfigSticker.colors as choices. getColor returns 0 when no layer is selected or the
 * selected layer is not an image sticker, and setColor then does nothing. The history records
 * LayerListSettings with a history level of 2.
 */
package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;

import app.state.events.StateHandler;
import app.editor.colors.ColorItem;

public class ColorOptionStickerTintToolPanel extends ColorOptionToolPanel {

    public LayerListSettings layerListSettings;
    public UiConfigSticker stickerConfig;

    @Keep
    public ColorOptionStickerTintToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        layerListSettings = stateHandler.getStateModel(LayerListSettings.class);
        stickerConfig = stateHandler.getStateModel(UiConfigSticker.class);
    }

    @Override
    public int getColor() {
        LayerListSettings.LayerSettings selectedLayer = layerListSettings.selectedLayer;
        // instanceof is false for null, so this one test covers both no selection and a selection
        // of another layer type.
        ImageStickerLayerSettings sticker = selectedLayer instanceof ImageStickerLayerSettings ? (ImageStickerLayerSettings) selectedLayer : null;
        return sticker != null ? sticker.tintColor : 0;
    }

    @Override
    public ArrayList<ColorItem> getColorList() {
        return stickerConfig.colors;
    }

    @Override
    public Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{
                LayerListSettings.class,
        };
    }

    @Override
    public void setColor(int color) {
        LayerListSettings.LayerSettings selectedLayer = layerListSettings.selectedLayer;
        ImageStickerLayerSettings sticker = selectedLayer instanceof ImageStickerLayerSettings ? (ImageStickerLayerSettings) selectedLayer : null;
        if (sticker != null) {
            // After the tint colour is stored, TINT_COLOR is dispatched to listeners and the
            // sticker is refreshed, so the layer updates with the new tint.
            sticker.tintColor = color;
            sticker.dispatchEvent(ImageStickerLayerSettings.Event.TINT_COLOR);
            sticker.refresh();
        }
    }

    @Override
    public int getHistoryLevel() {
        // Overrides the history level the parent panel uses; the ink and text background panels
        // return the same 2.
        return 2;
    }
}
