/*
 * Image holder that pairs a Bitmap with a dirty flag and a RenderScript obtained from MathUtils
 * when the holder is created. Its equality and hash are based on the bitmap and dirty flag.
 */
package app.model.geometry;

import android.graphics.Bitmap;

import androidx.renderscript.RenderScript;

import common.util.math.MathUtils;

public class RenderBitmap
        implements ImageSource2, ImageResource {
    public final RenderScript renderScript = MathUtils.renderScript();
    public Bitmap bitmap = null;
    public boolean dirty = false;

    /**
     * Assigning a bitmap also clears the dirty flag.
     */
    public void setBitmap(Bitmap bitmap) {
        this.dirty = false;
        this.bitmap = bitmap;
    }

    /**
     * The renderScript field is ignored here and in hashCode.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || RenderBitmap.class != object.getClass()) return false;
        RenderBitmap that = (RenderBitmap) object;
        if (dirty != that.dirty) return false;
        return bitmap != null ? bitmap.equals(that.bitmap) : that.bitmap == null;
    }

    @Override
    public int hashCode() {
        int result = bitmap != null ? bitmap.hashCode() : 0;
        result = 31 * result + (dirty ? 1 : 0);
        return result;
    }
}
