/*
 * Raises local contrast. forEach box-blurs the luminance of the whole input once. Then, pixel by
 * pixel, it runs the colour through colorMatrix plus colorOffset and adds the pixel's luminance
 * difference to that blur to red, green and blue, scaled by clarity and by a mid-tone weight. The
 * setters must fill input, maxX, maxY and clarity before forEach runs; the ain allocation is not
 * read, only input and aout.
 */
package sdk.photo.engine;

import androidx.renderscript.Allocation;
import androidx.renderscript.FieldPacker;
import androidx.renderscript.Float4;
import androidx.renderscript.Matrix4f;
import androidx.renderscript.RenderScript;

import app.renderscript.PixelKernel;

/**
 * Clarity kernel of ClarityOperation: the input's local contrast (the difference to a box-blurred
 * copy) is raised by the clarity, mostly in the mid-tones, after the colour matrix and offset.
 * The result is written into the output allocation.
 */
public class ClarityScript extends PixelKernel {
    /**
     * Read instead of the ain passed to forEach; its pixel array must hold at least (maxX + 1) *
     * (maxY + 1) entries.
     */
    public Allocation input;
    /**
     * Last column index, not the width; forEach adds one (and likewise for maxY).
     */
    public int maxX;
    public int maxY;
    public float clarity;
    public Matrix4f colorMatrix = new Matrix4f();
    public Float4 colorOffset = new Float4(0, 0, 0, 0);

    public ClarityScript(RenderScript rs) {
        super(rs);
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void setMaxX(int maxX) {
        this.maxX = maxX;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public void setClarity(float clarity) {
        this.clarity = clarity;
    }

    public void setColorMatrix(Matrix4f colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    public void setColorOffset(Float4 colorOffset) {
        this.colorOffset = colorOffset;
    }

    @Override
    public void forEach(int slot, Allocation ain, Allocation aout, FieldPacker v, LaunchOptions sc) {
        int w = maxX + 1;
        int h = maxY + 1;
        // The blur radius grows with the longer side and is at least 2: 1000 x 800 gives 10, and
        // 120 x 90 gives 1, raised to 2.
        int radius = Math.max(2, Math.max(w, h) / 100);
        float[] blur = boxBlurLuminance(input.data, w, h, radius);
        float[] c = new float[4];
        float[] m = new float[4];
        int[] src = input.data;
        int[] out = aout.data;
        for (int i = 0; i < w * h; i++) {
            unpack(src[i], c);
            colorMatrix.multiply(c[0], c[1], c[2], c[3], m);
            // Luminance comes from the colour before the matrix, so it matches the blurred values,
            // which boxBlurLuminance also takes from the raw input.
            float l = luminance(c[0], c[1], c[2]);
            // The weight is 1 at l = 0.5 and 0 at l = 0 or 1. For example, l = 0.6 gives 0.8, and
            // with a blur of 0.5 and clarity 0.5 the detail is 0.1 * 0.5 * 0.8 = 0.04.
            float midtones = 1 - Math.abs(2 * l - 1);
            float detail = (l - blur[i]) * clarity * midtones;
            out[i] = pack(m[0] + colorOffset.x + detail, m[1] + colorOffset.y + detail,
                    m[2] + colorOffset.z + detail, m[3] + colorOffset.w);
        }
    }

    /**
     * Luminance of every pixel averaged over a (2 * radius + 1) square, rows then columns.
     */
    public static float[] boxBlurLuminance(int[] pixels, int w, int h, int radius) {
        float[] lum = new float[w * h];
        float[] c = new float[4];
        for (int i = 0; i < lum.length; i++) {
            unpack(pixels[i], c);
            lum[i] = luminance(c[0], c[1], c[2]);
        }
        float[] tmp = new float[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float sum = 0;
                int n = 0;
                // The window is clipped at the edges and n counts only the samples taken, so x = 0
                // with radius 2 averages columns 0..2 over 3.
                for (int k = Math.max(0, x - radius); k <= Math.min(w - 1, x + radius); k++, n++) {
                    sum += lum[y * w + k];
                }
                tmp[y * w + x] = sum / n;
            }
        }
        // The column pass reads the row-blurred tmp and writes back into lum, so the result is the
        // full square average.
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                float sum = 0;
                int n = 0;
                for (int k = Math.max(0, y - radius); k <= Math.min(h - 1, y + radius); k++, n++) {
                    sum += tmp[k * w + x];
                }
                lum[y * w + x] = sum / n;
            }
        }
        return lum;
    }
}
