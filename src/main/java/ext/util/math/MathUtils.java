package ext.util.math;

import android.graphics.ColorMatrix;

/**
 * The colour matrices of the clarity preview pass, the same ones the clarity export applies
 * (ClarityOperation): clarity lowers saturation and raises contrast in a fixed ratio.
 */
public final class MathUtils {

    private MathUtils() {
    }

    /** The saturation part of clarity (0 keeps the colours, -1 makes them grey). */
    public static ColorMatrix createClarityMatrix(float saturation) {
        return common.util.math.MathUtils.createSaturationMatrix(saturation);
    }

    /** The contrast part of clarity, around mid-grey (0 keeps it). */
    public static ColorMatrix createOffsetMatrix(float contrast) {
        return common.util.math.MathUtils.createContrastMatrix(contrast);
    }
}
