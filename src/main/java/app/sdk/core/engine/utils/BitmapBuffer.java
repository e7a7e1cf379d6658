package app.sdk.core.engine.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Two bitmaps of one size: one is drawn into (writeBitmap, through the canvas) while the other is
 * read. The second bitmap is lent by the caller on first use.
 */
public class BitmapBuffer extends Canvas {
    public final int width;
    public final int height;
    public final Bitmap.Config config;
    public final ReentrantLock lock = new ReentrantLock();
    public Bitmap firstBitmap;
    public Bitmap secondBitmap;
    public Bitmap writeBitmap;

    public BitmapBuffer(int width, int height, Bitmap.Config config) {
        this.width = width;
        this.height = height;
        this.config = config;
        this.firstBitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), config);
        this.writeBitmap = firstBitmap;
        setBitmap(writeBitmap);
    }

    /** Clears the bitmap being written. */
    public void reset() {
        if (writeBitmap != null) {
            writeBitmap.eraseColor(0);
        }
    }
}
