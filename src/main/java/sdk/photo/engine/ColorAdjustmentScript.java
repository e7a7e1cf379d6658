/*
 * Adjusts each pixel in a fixed order: matrix and offset, temperature, a luminance-weighted lift
 * for shadows and highlights, a black and white point stretch, then gamma. forEach reads from
 * input, or from aout itself when input is null, and writes to aout. Alpha takes only the matrix
 * and offset.
 */
package sdk.photo.engine;

import androidx.renderscript.Allocation;
import androidx.renderscript.FieldPacker;
import androidx.renderscript.Float4;
import androidx.renderscript.Matrix4f;
import androidx.renderscript.RenderScript;

import app.renderscript.PixelKernel;

/**
 * Colour adjustment kernel of ColorAdjustmentOperation: colour matrix and offset (exposure,
 * saturation, contrast, brightness), then temperature, shadows and highlights, blacks and whites
 * and gamma. Every adjustment at its neutral value leaves the pixel as it is.
 */
public class ColorAdjustmentScript extends PixelKernel {
    public Allocation input;
    public float gamma = 1;
    public float shadow = 0;
    public float highlight = 0;
    public float temperature = 0;
    public float blacks = 0;
    public float whites = 0;
    public Matrix4f colorMatrix = new Matrix4f();
    public Float4 colorOffset = new Float4(0, 0, 0, 0);

    public ColorAdjustmentScript(RenderScript rs) {
        super(rs);
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }

    public void setShadow(float shadow) {
        this.shadow = shadow;
    }

    public void setHighlight(float highlight) {
        this.highlight = highlight;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setBlacks(float blacks) {
        this.blacks = blacks;
    }

    public void setWhites(float whites) {
        this.whites = whites;
    }

    public void setColorMatrix(Matrix4f colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    public void setColorOffset(Float4 colorOffset) {
        this.colorOffset = colorOffset;
    }

    @Override
    public void forEach(int slot, Allocation ain, Allocation aout, FieldPacker v, LaunchOptions sc) {
        float[] c = new float[4];
        float[] m = new float[4];
        int[] out = aout.data;
        int[] src = (input != null ? input : aout).data;
        // A gamma of 0 or below falls back to 1, which skips the gamma step; gamma 2 gives the
        // exponent 0.5, raising 0.25 to 0.5.
        float inverseGamma = gamma > 0 ? 1f / gamma : 1f;
        for (int i = 0; i < out.length; i++) {
            unpack(src[i], c);
            colorMatrix.multiply(c[0], c[1], c[2], c[3], m);
            float r = m[0] + colorOffset.x;
            float g = m[1] + colorOffset.y;
            float b = m[2] + colorOffset.z;
            float a = m[3] + colorOffset.w;

            // Positive temperature moves red up and blue down by a tenth of it: a temperature of 1
            // gives +0.1 and -0.1.
            r += temperature * 0.1f;
            b -= temperature * 0.1f;

            float l = clamp01(luminance(r, g, b));
            // Shadows are weighted by (1 - l)^2 and highlights by l^2: at l = 0.2, a shadow of 1
            // lifts by 0.25 * 0.64 = 0.16, while a highlight of 1 lifts by only 0.01.
            float lift = shadow * 0.25f * (1 - l) * (1 - l) + highlight * 0.25f * l * l;
            r += lift;
            g += lift;
            b += lift;

            r = levels(r);
            g = levels(g);
            b = levels(b);

            if (inverseGamma != 1f) {
                // Clamped first, since pow of a negative base with a fractional exponent gives
                // NaN.
                r = (float) Math.pow(clamp01(r), inverseGamma);
                g = (float) Math.pow(clamp01(g), inverseGamma);
                b = (float) Math.pow(clamp01(b), inverseGamma);
            }
            out[i] = pack(r, g, b, a);
        }
    }

    /**
     * Blacks move the dark end, whites the light end of the tone range.
     */
    public float levels(float value) {
        float black = -blacks * 0.1f;
        float white = 1f - whites * 0.1f;
        // Maps black to 0 and white to 1: blacks 1 and whites 1 give black -0.1 and white 0.9, so
        // 0.4 becomes 0.5. When the ends are equal (whites - blacks is 10), the value is returned
        // unchanged instead of dividing by zero.
        return white == black ? value : (value - black) / (white - black);
    }
}
