/*
 * Passes a bitmap from any thread to the GL thread. setBitmap stores the bitmap and its size under
 * the object's lock and marks the texture changed. onPrepare later takes the bitmap and uploads it
 * as level 0 of textureHandle.
 */
package app.render.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * A texture holding a bitmap, uploaded on the GL thread the next time it is prepared.
 */
public class BitmapTexture extends GlTextureBase {
    public Bitmap pendingBitmap;

    public void setBitmap(Bitmap bitmap) {
        synchronized (this) {
            pendingBitmap = bitmap;
            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
        }
        changed.set(true);
    }

    public void upload(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    @Override
    public void onPrepare() {
        Bitmap bitmap;
        synchronized (this) {
            bitmap = pendingBitmap;
            // Clearing the field inside the lock means each stored bitmap is uploaded at most
            // once. A recycled bitmap is skipped.
            pendingBitmap = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            GLES20.glBindTexture(target, textureHandle);
            GLUtils.texImage2D(target, 0, bitmap, 0);
        }
    }
}
