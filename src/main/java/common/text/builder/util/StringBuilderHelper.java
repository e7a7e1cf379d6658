package common.text.builder.util;

/**
 * Text and value helpers of the editor.
 */
public class StringBuilderHelper {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Linear blend: start * (one - t) + weightedEnd, where weightedEnd is the end value already
     * multiplied by t.
     */
    public static float lerp(float one, float t, float start, float weightedEnd) {
        return start * (one - t) + weightedEnd;
    }
}
