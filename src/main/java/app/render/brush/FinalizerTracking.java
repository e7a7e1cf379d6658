package app.render.brush;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

import app.brush.Brush;
import app.image.transform.RsImageUtils;
import brivatix.core.SdkHelper;

/**
 * The brush history kept on disk: after a brush is painted, a snapshot of the stroke texture is
 * saved as a JPEG pair (colour .jrgb, alpha .jalpha, see RsImageUtils) under the brush's label, so
 * an undo can restart painting from the newest snapshot. Also counts objects reported as
 * finalized, per key.
 */
public final class FinalizerTracking {

    private static final String TAG = "FinalizerTracking";

    /** Where the snapshots are kept: "brush_history" in the app's cache directory. */
    public static final File directory = createDirectory();

    /** The same directory, under the name the save task uses. */
    public static final File cacheDir = directory;

    /** How many objects were reported finalized, per key. */
    public static final HashMap<String, Integer> finalizedCounts = new HashMap<>();

    private FinalizerTracking() {
    }

    private static File createDirectory() {
        File base = SdkHelper.appContext != null
                ? SdkHelper.appContext.getCacheDir()
                : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, "brush_history");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The file name (without extension) of a brush's snapshot; unique per brush. */
    public static String getLabel(Brush brush) {
        return "brush_" + brush.id;
    }

    /**
     * The saved snapshot of the canvas after this brush, or null when no complete pair is on
     * disk or it cannot be decoded.
     */
    public static Bitmap loadBitmap(Brush brush) {
        String label = getLabel(brush);
        if (!RsImageUtils.jpegPairExists(directory, label, false)) {
            return null;
        }
        Bitmap color = BitmapFactory.decodeFile(new File(directory, label + ".jrgb").getAbsolutePath());
        Bitmap alpha = BitmapFactory.decodeFile(new File(directory, label + ".jalpha").getAbsolutePath());
        if (color == null || alpha == null) {
            if (color != null) color.recycle();
            if (alpha != null) alpha.recycle();
            return null;
        }
        // The alpha image is the mask the colour is blended through.
        Bitmap result = RsImageUtils.blendBitmaps(alpha, color);
        color.recycle();
        alpha.recycle();
        return result;
    }

    /** Records that an object was finalized, counting per key. */
    public static synchronized void track(String key, String description) {
        Integer count = finalizedCounts.get(key);
        finalizedCounts.put(key, count == null ? 1 : count + 1);
        Log.v(TAG, key + ": " + description);
    }
}
