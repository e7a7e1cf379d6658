/*
 * Loads typefaces from files or app assets and keeps up to 12 of them in an LRU cache keyed by
 * file name only. Two paths that end in the same name therefore share one entry.
 */
package app.image.transform;

import android.graphics.Typeface;
import android.util.LruCache;

import java.io.File;

import brivatix.core.SdkHelper;

public class TypefaceCache {
    public static final LruCache<String, Typeface> cache = new LruCache<String, Typeface>(12);

    /**
     * Any exception, including a failed load, returns null.
     */
    public static Typeface loadFromFile(File file) {
        String name = file.getName();
        try {
            Typeface result = cache.get(name);
            if (result == null) {
                result = Typeface.createFromFile(file);
                cache.put(name, result);
            }
            return result;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Failures from createFromAsset are not caught here.
     */
    public static Typeface loadFromAssets(String path) {
        String[] a = path.split("/");
        String name = a[a.length - 1];
        Typeface result = cache.get(name);
        if (result == null) {
            result = Typeface.createFromAsset(SdkHelper.getContext().getAssets(), path);
            cache.put(name, result);
        }
        return result;
    }
}
