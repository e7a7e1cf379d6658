/*
 * Sticker asset that carries one of three colour options and can be written to and read from a
 * Parcel. The two-argument constructor defaults the option to NO_OPTIONS. writeToParcel writes the
 * superclass fields first and then the option's ordinal, and the Parcel constructor reads them
 * back in the same order through CREATOR.
 */
package app.editor.sdk.core.backend.model.asset;

import android.os.Parcel;

import editor.sdk.core.backend.engine.model.asset.AssetModel;
import editor.sdk.core.backend.engine.model.asset.ImageStickerAsset;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * A sticker asset with the colour options the sticker tool offers for it: none, a solid ink
 * colour, or a tint. source is the image it draws (the asset's imageSource).
 */
public class AssetSource extends ImageStickerAsset {
    public static final Creator<AssetSource> CREATOR = new Creator<AssetSource>() {
        @Override
        public AssetSource createFromParcel(Parcel in) {
            return new AssetSource(in);
        }

        @Override
        public AssetSource[] newArray(int size) {
            return new AssetSource[size];
        }
    };

    public enum OptionsType {
        NO_OPTIONS, SOLID_STICKER, TINT_STICKER
    }

    public final ImageSource source;
    public final OptionsType options;

    public AssetSource(String id, ImageSource imageSource, OptionsType options) {
        super(id, imageSource);
        this.source = imageSource;
        this.options = options;
    }

    public AssetSource(String id, ImageSource imageSource) {
        this(id, imageSource, OptionsType.NO_OPTIONS);
    }

    protected AssetSource(Parcel in) {
        super(in);
        // Points source at the image the superclass has just read from the parcel, so source and
        // imageSource stay the same object.
        source = imageSource;
        // Reads the ordinal that writeToParcel wrote last. Reordering or removing OptionsType
        // constants changes how earlier parcels decode, and an out-of-range ordinal throws.
        options = OptionsType.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(options.ordinal());
    }

    @Override
    public Class<? extends AssetModel> getAssetClass() {
        return AssetSource.class;
    }
}
