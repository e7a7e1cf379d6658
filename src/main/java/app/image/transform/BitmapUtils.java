package app.image.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers of the editor: placeholders, header-only size reads, EXIF rotation.
 */
public class BitmapUtils {
    /** A 1x1 transparent bitmap for an empty region. */
    public static final Bitmap EMPTY_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    /** Shown while no preview bitmap can be had. */
    public static final Bitmap placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    /** The same placeholder (the name layers use). */
    public static final Bitmap placeholder = placeholderBitmap;

    /**
     * True for resources that are not plain bitmaps (XML drawables: vectors, shapes, selectors),
     * which must be drawn instead of decoded.
     */
    public static boolean isDynamicResource(int resourceId) {
        TypedValue value = new TypedValue();
        brivatix.core.SdkHelper.getResources().getValue(resourceId, value, true);
        return value.string != null && value.string.toString().endsWith(".xml");
    }

    /** Same as loadResource (the name the text design layer uses). */
    public static Bitmap loadBitmap(Resources resources, int resourceId) {
        return loadResource(resources, resourceId);
    }

    /** A resource as a bitmap of its own size (XML drawables are drawn). */
    public static Bitmap loadResource(Resources resources, int resourceId) {
        return loadResource(resources, resourceId, -1, -1);
    }

    /**
     * A resource as a bitmap of width x height (its own size for -1); bitmap resources are
     * decoded and scaled, XML drawables are drawn.
     */
    public static Bitmap loadResource(Resources resources, int resourceId, int width, int height) {
        if (!isDynamicResource(resourceId)) {
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
            if (bitmap != null && width > 0 && height > 0
                    && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            return bitmap;
        }
        Drawable drawable = resources.getDrawable(resourceId, null);
        int w = width > 0 ? width : Math.max(1, drawable.getIntrinsicWidth());
        int h = height > 0 ? height : Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** {width, height} of a bitmap resource, read from its header. */

    public static int[] readSize(Resources resources, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resourceId, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** {width, height} of an encoded image, read from its header. */
    public static int[] readSize(InputStream inputStream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** Clockwise rotation in degrees the image's EXIF orientation asks for; 0 without one. */
    public static int readExifRotation(InputStream inputStream) throws IOException {
        switch (new ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }
}
