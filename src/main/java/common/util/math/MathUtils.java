package common.util.math;

import android.content.res.Resources;
import android.graphics.ColorMatrix;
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

    public static androidx.renderscript.RenderScript getRenderScript() {
        return renderScript();
    }

    /**
     * x of the line through (line[0], line[1]) and (line[2], line[3]) at y.
     */
    public static float xAtY(float[] line, float y) {
        return line[0] + (y - line[1]) * (line[2] - line[0]) / (line[3] - line[1]);
    }

    /**
     * y of the line through (line[0], line[1]) and (line[2], line[3]) at x.
     */
    public static float yAtX(float[] line, float x) {
        return line[1] + (x - line[0]) * (line[3] - line[1]) / (line[2] - line[0]);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Same as mapRange (the name the filter preview uses). */
    public static float remap(float value, float inMin, float inMax, float outMin, float outMax) {
        return mapRange(value, inMin, inMax, outMin, outMax);
    }

    /** Same as getMaxMemory: the bytes this process can still allocate. */
    public static long freeMemory() {
        return getMaxMemory();
    }

    /** Same as normalizeAngle: degrees brought into [0, 360). */
    public static float normalizeDegrees(float degrees) {
        return normalizeAngle(degrees);
    }

    /** An angle in degrees brought into [0, 360). */
    public static float normalizeAngle(float degrees) {
        float angle = degrees % 360f;
        return angle < 0 ? angle + 360f : angle;
    }

    /**
     * The classes of a string-array resource that are T (the same array may name classes of
     * other kinds, which are left out).
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<? extends T>[] loadOperations(int arrayRes, Class<T> type) {
        ArrayList<Class<? extends T>> classes = new ArrayList<>();
        for (String name : SdkHelper.getResources().getStringArray(arrayRes)) {
            try {
                Class<?> clazz = Class.forName(name);
                if (type.isAssignableFrom(clazz)) {
                    classes.add((Class<? extends T>) clazz);
                }
            } catch (ClassNotFoundException e) {
                Log.e("MathUtils", "no such class: " + name, e);
            }
        }
        return classes.toArray(new Class[0]);
    }

    /** Saturation change (0 keeps the colours, -1 makes them grey). */
    public static ColorMatrix createSaturationMatrix(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1 + saturation);
        return matrix;
    }

    /** Contrast change around mid-grey (0 keeps it). */
    public static ColorMatrix createContrastMatrix(float contrast) {
        float scale = 1 + contrast;
        float offset = 127.5f * (1 - scale);
        return new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0});
    }

    /** Brightness change, as a fraction of full scale added to each channel (0 keeps it). */
    public static ColorMatrix createBrightnessMatrix(float brightness) {
        float offset = brightness * 255f;
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0});
    }


    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    /** Logs a traced call (at verbose level) with its values, e.g. "NestedScroll: [view, 0, 12]". */
    public static void trace(String tag, Object... values) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, java.util.Arrays.toString(values));
        }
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

    /**
     * The system service of that name (Context.INPUT_METHOD_SERVICE ...) from the SDK's context.
     */
    public static Object getSystemService(String name) {
        return SdkHelper.getContext().getSystemService(name);
    }
}
