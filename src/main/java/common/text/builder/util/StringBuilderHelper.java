package common.text.builder.util;

/**
 * Text and value helpers of the editor.
 */
public class StringBuilderHelper {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder create(String start) {
        return newBuilder(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Moves current towards target by factor, starting from base: base + (target - current) *
     * factor (with base = current this is a smoothing step).
     */
    public static float blend(float target, float current, float factor, float base) {
        return base + (target - current) * factor;
    }


    /**
     * Linear blend: start * (one - t) + weightedEnd, where weightedEnd is the end value already
     * multiplied by t.
     */
    public static float lerp(float one, float t, float start, float weightedEnd) {
        return start * (one - t) + weightedEnd;
    }
}
