/*
 * A sticker asset parcels as its id followed by its image source. It reports its own class, so it
 * sits in a pack apart from other kinds of asset.
 */
package editor.sdk.core.backend.engine.model.asset;

import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * A sticker the sticker tool can place: an id and the image it draws. Sticker items name it by the
 * same id.
 */
public class ImageStickerAsset extends AssetModel {
    public static final Creator<ImageStickerAsset> CREATOR = new Creator<ImageStickerAsset>() {
        @Override
        public ImageStickerAsset createFromParcel(Parcel in) {
            return new ImageStickerAsset(in);
        }

        @Override
        public ImageStickerAsset[] newArray(int size) {
            return new ImageStickerAsset[size];
        }
    };

    public final ImageSource imageSource;

    public ImageStickerAsset(String id, ImageSource imageSource) {
        super(id);
        this.imageSource = imageSource;
    }

    protected ImageStickerAsset(Parcel in) {
        super(in);
        // Must read in the order writeToParcel writes: first the id through super, then the image
        // source.
        imageSource = in.readParcelable(ImageSource.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(imageSource, flags);
    }

    @Override
    public Class<? extends AssetModel> getAssetClass() {
        return ImageStickerAsset.class;
    }
}
