/*
 * Decoder used for the NON source type; ImageSource builds one with resource id 0. It reports a
 * zero size, no vector, and null for every bitmap and drawable request. @Keep keeps the class and
 * both constructors from being removed or renamed when code is shrunk.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.Keep;

import app.model.ImageSize;
import app.render.blend.DrawableState;

@Keep
public class NullDecoder extends Decoder {
    @Keep
    public NullDecoder(Resources resources, int resourceId) {
        super(resources, resourceId);
    }

    @Keep
    public NullDecoder(Resources resources, Uri uri) {
        super(resources, uri);
    }

    @Override
    public boolean isVector() {
        return false;
    }

    /**
     * A zero size means size-based math elsewhere sees width and height 0.
     */
    @Override
    public ImageSize decodeSize() {
        return ImageSize.ZERO;
    }

    /**
     * Callers must handle a null bitmap; ImageSource.getBitmap passes this value straight through.
     */
    @Override
    public Bitmap getBitmap(int width, int height, boolean fitInside, DrawableState drawableState) {
        return null;
    }

    @Override
    public Bitmap getBitmap(RectF imageSlice, RectF target) {
        return null;
    }

    @Override
    public Drawable getDrawable() {
        return null;
    }
}
