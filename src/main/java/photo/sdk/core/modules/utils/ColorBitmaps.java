package photo.sdk.core.modules.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * Builds a colour swatch from two images: the background is drawn as it is, the fill image is
 * drawn on top tinted with the requested colour.
 */
public class ColorBitmaps {
    public final ImageSource background;
    public final ImageSource fill;

    public ColorBitmaps(ImageSource background, ImageSource fill) {
        this.background = background;
        this.fill = fill;
    }

    /**
     * A new bitmap of the background's size with the tinted fill on it.
     */
    public Bitmap createBitmap(int color) {
        Bitmap backgroundBitmap = background.getBitmap();
        Bitmap fillBitmap = fill.getBitmap();
        if (backgroundBitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        if (fillBitmap != null) {
            Paint tint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            tint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(fillBitmap, (result.getWidth() - fillBitmap.getWidth()) / 2f,
                    (result.getHeight() - fillBitmap.getHeight()) / 2f, tint);
        }
        return result;
    }
}
