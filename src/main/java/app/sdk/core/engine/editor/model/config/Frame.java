package app.sdk.core.engine.editor.model.config;

import android.graphics.Bitmap;
import android.os.Parcel;

import editor.sdk.core.backend.engine.model.asset.AssetModel;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * A picture frame: its image is drawn as a border around the photo. A frame without an image (the
 * empty frame) has nothing to draw: isReady() is true for it, so callers skip the drawing.
 */
public abstract class Frame extends AssetModel {
    public final ImageSource image;

    public Frame(String id, ImageSource image) {
        super(id);
        this.image = image;
    }

    public Frame(Parcel in) {
        super(in);
        this.image = in.readParcelable(ImageSource.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(image, flags);
    }

    /** True when there is nothing to draw (no frame image). */
    public boolean isReady() {
        return image == null;
    }

    /** True for the empty frame (no image). */
    public boolean isEmpty() {
        return image == null;
    }

    public Bitmap getBitmap() {
        return image == null ? null : image.getBitmap();
    }
}
