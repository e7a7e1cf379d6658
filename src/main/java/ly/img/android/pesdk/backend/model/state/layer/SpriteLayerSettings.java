package ly.img.android.pesdk.backend.model.state.layer;

import android.os.Parcel;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;

/**
 * A layer placed freely on the image (text, sticker): it can be selected and edited, and it is
 * stored with the layer list.
 */
public abstract class SpriteLayerSettings<E extends Enum> extends LayerListSettings.LayerSettings<E> {

    public SpriteLayerSettings(Class<? extends Enum> enumClass) {
        super(enumClass);
    }

    public SpriteLayerSettings(Parcel in) {
        super(in);
    }

    /**
     * The most lines of text the sprite shows; null for no limit.
     */
    public Integer getMaxTextLines() {
        return null;
    }

    /**
     * The scale a new sprite starts with.
     */
    public float getDefaultScale() {
        return 1f;
    }
}
