/*
 * Records the width, height, byte count and pixel config of a bitmap when built. The pixels are
 * not copied, getBitmap returns null, and the file field starts null.
 */
package ly.img.android.pesdk.backend.decoder;

import android.graphics.Bitmap;
import android.os.MemoryFile;

import app.model.ImageSize;

public class MemoryFileBitmap {
    public final ImageSize size;
    public final int bitmapBytes;
    public final Bitmap.Config bitmapConfig;
    public MemoryFile file = null;

    public MemoryFileBitmap(Bitmap bitmap) {
        size = new ImageSize(bitmap.getWidth(), bitmap.getHeight());
        // The byte count uses the row stride rather than the width, so row padding is included.
        // For example, a 100×50 ARGB_8888 bitmap has 400 row bytes and gives 20000.
        bitmapBytes = bitmap.getRowBytes() * bitmap.getHeight();
        bitmapConfig = bitmap.getConfig();
    }

    public static MemoryFileBitmap create(Bitmap bitmap) {
        return new MemoryFileBitmap(bitmap);
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public ImageSize getSize() {
        return size;
    }

    public Bitmap getBitmap(Bitmap bitmap) {
        return null;
    }
}
