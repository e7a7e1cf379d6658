package common.util.math;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;

import brivatix.core.SdkHelper;

/**
 * Small helpers of the editor: geometry, value mapping, class lists from resources and debug
 * text.
 */
public class MathUtils {

    /**
     * The largest rect of the source's aspect ratio that fits the container, centred in it.
     */
    public static Rect fitRectInto(int width, int height, int containerWidth, int containerHeight) {
        double scale = Math.min((double) containerWidth / width, (double) containerHeight / height);
        int w = (int) Math.round(width * scale);
        int h = (int) Math.round(height * scale);
        int left = (containerWidth - w) / 2;
        int top = (containerHeight - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    /**
     * Maps value from [inMin, inMax] linearly onto [outMin, outMax].
     */
    public static float mapRange(float value, float inMin, float inMax, float outMin, float outMax) {
        return outMin + (value - inMin) * (outMax - outMin) / (inMax - inMin);
    }

    /**
     * The classes a string-array resource names, each of which must be a T; a name that can not be
     * loaded is logged and skipped.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<? extends T>[] loadClassArray(int arrayRes, Class<T> type) {
        Resources resources = SdkHelper.getResources();
        ArrayList<Class<? extends T>> classes = new ArrayList<>();
        for (String name : resources.getStringArray(arrayRes)) {
            try {
                classes.add(Class.forName(name).asSubclass(type));
            } catch (ClassNotFoundException | ClassCastException e) {
                Log.e("MathUtils", "not a " + type.getSimpleName() + ": " + name, e);
            }
        }
        return classes.toArray(new Class[0]);
    }

    /** Memory this process may still grow to, in bytes. */
    public static long getMaxMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }

    /** The SDK's shared RenderScript context (none until one is set up). */
    public static androidx.renderscript.RenderScript renderScript() {
        return SdkHelper.renderScript;
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    /** Where the caller of the caller is, for error messages. */
    public static String callerInfo() {
        return callerInfo(0);
    }

    public static String callerInfo(int depth) {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int index = Math.min(trace.length - 1, 2 + depth);
        return index < 0 ? "" : trace[index].toString();
    }

    /** The current call stack, for error messages. */
    public static String debugInfo() {
        return Log.getStackTraceString(new Throwable());
    }
}
