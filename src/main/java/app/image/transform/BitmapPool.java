package app.image.transform;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;

import app.model.ImageSize;

/**
 * Bitmap Pool.
 * <p>Creates {@code Bitmap}s for a requested width, height and config.</p>
 */
public class BitmapPool {
    public final static BitmapPool instance = new BitmapPool();

    static {
        new ReentrantLock();
    }

    /** A bitmap of the size and config (the name the frame layer uses). */
    public Bitmap borrowBitmap(int width, int height, Bitmap.Config config) {
        return createBitmap(width, height, config);
    }

    public BitmapPool() {
        new LruCache<ImageSize, LinkedHashSet<Bitmap>>(Math.min((int) (Runtime.getRuntime().maxMemory() / 10), Integer.MAX_VALUE - 1)) {
            @Override
            public int sizeOf(ImageSize key, LinkedHashSet<Bitmap> value) {
                return key.width * key.height * value.size() * 4;
            }
        };
    }

    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        ImageSize key = new ImageSize(width, height, config);
        // A non-positive width or height would make Bitmap.createBitmap throw, so a 1×1 ALPHA_8
        // bitmap is returned instead.
        if (key.width <= 0 || key.height <= 0)
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        // A new bitmap is allocated on every call.
        return Bitmap.createBitmap(key.width, key.height, key.config);
    }
}
