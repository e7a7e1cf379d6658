package app.render.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A texture drawn with a Canvas (text, stickers): lockCanvas gives a canvas on its bitmap,
 * unlockCanvas hands the drawing to the texture.
 */
public class StickerTexture extends BitmapTexture {
    public Bitmap bitmap;
    public final ReentrantLock canvasLock = new ReentrantLock();

    public StickerTexture(int width, int height) {
        resize(width, height);
    }

    /**
     * A new, empty bitmap when the size changes.
     */
    public void resize(int width, int height) {
        canvasLock.lock();
        try {
            if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
                bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
                this.width = bitmap.getWidth();
                this.height = bitmap.getHeight();
            }
        } finally {
            canvasLock.unlock();
        }
    }

    public Canvas lockCanvas() {
        canvasLock.lock();
        return new Canvas(bitmap);
    }

    public void unlockCanvas() {
        try {
            setBitmap(bitmap);
        } finally {
            if (canvasLock.isHeldByCurrentThread()) {
                canvasLock.unlock();
            }
        }
    }
}
