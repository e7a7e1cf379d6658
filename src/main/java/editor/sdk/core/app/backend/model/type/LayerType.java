/*
 * Overlay assets travel as parcels. writeToParcel writes them and the Parcel constructor reads
 * them back in the same order: id, image source, blend mode, intensity.
 */
package editor.sdk.core.app.backend.model.type;

import android.os.Parcel;
import android.os.Parcelable;

import app.render.blend.BlendMode;
import editor.sdk.core.backend.engine.model.asset.AssetModel;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * Overlay asset: the image blended over the photo, with the blend mode and intensity the overlay
 * tool starts with when it is picked. NONE ("brivatix_overlay_none") means no overlay.
 */
public class LayerType extends AssetModel {

    /**
     * Has no image source to draw.
     */
    public static final LayerType NONE = new LayerType("brivatix_overlay_none", null, BlendMode.NORMAL, 1f);

    public final String name;
    public final ImageSource source;
    public final BlendMode defaultBlendMode;
    public final float defaultIntensity;

    public LayerType(String id, ImageSource source, BlendMode defaultBlendMode, float defaultIntensity) {
        super(id);
        // name is always the same as the id.
        this.name = id;
        this.source = source;
        this.defaultBlendMode = defaultBlendMode;
        this.defaultIntensity = defaultIntensity;
    }

    public LayerType(Parcel in) {
        super(in);
        this.name = id;
        this.source = in.readParcelable(ImageSource.class.getClassLoader());
        int mode = in.readInt();
        // -1 marks a null blend mode and any other value is an ordinal, so reordering BlendMode's
        // constants changes what stored parcels decode to.
        this.defaultBlendMode = mode == -1 ? null : BlendMode.values()[mode];
        this.defaultIntensity = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(source, flags);
        dest.writeInt(defaultBlendMode == null ? -1 : defaultBlendMode.ordinal());
        dest.writeFloat(defaultIntensity);
    }

    @Override
    public Class<? extends AssetModel> getAssetClass() {
        return LayerType.class;
    }

    public static final Parcelable.Creator<LayerType> CREATOR = new Parcelable.Creator<LayerType>() {
        @Override
        public LayerType createFromParcel(Parcel in) {
            return new LayerType(in);
        }

        @Override
        public LayerType[] newArray(int size) {
            return new LayerType[size];
        }
    };
}
