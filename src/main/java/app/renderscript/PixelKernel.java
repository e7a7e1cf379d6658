package app.renderscript;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.Script;

/**
 * Base of the editor's kernels. RenderScript can't run here, so each kernel does its per-pixel
 * work on the CPU over the ARGB pixels of its allocations; colours are handled as 0..1 floats.
 */
public abstract class PixelKernel extends Script {
    public final Element elementU8_4;

    public PixelKernel(RenderScript rs) {
        super(rs);
        elementU8_4 = Element.U8_4(rs);
    }

    public static float clamp01(float value) {
        return value < 0 ? 0 : (value > 1 ? 1 : value);
    }

    /**
     * Writes the channels of an ARGB pixel as 0..1 floats into rgba (r, g, b, a).
     */
    public static void unpack(int argb, float[] rgba) {
        rgba[0] = ((argb >> 16) & 0xFF) / 255f;
        rgba[1] = ((argb >> 8) & 0xFF) / 255f;
        rgba[2] = (argb & 0xFF) / 255f;
        rgba[3] = ((argb >>> 24) & 0xFF) / 255f;
    }

    public static int pack(float r, float g, float b, float a) {
        return (Math.round(clamp01(a) * 255) << 24) | (Math.round(clamp01(r) * 255) << 16)
                | (Math.round(clamp01(g) * 255) << 8) | Math.round(clamp01(b) * 255);
    }

    public static float luminance(float r, float g, float b) {
        return 0.299f * r + 0.587f * g + 0.114f * b;
    }

    /**
     * Bilinear sample of an allocation at pixel position (x, y), clamped to its edges; rgba gets
     * the 0..1 channels.
     */
    public static void sample(Allocation allocation, float x, float y, float[] rgba) {
        int w = allocation.getWidth();
        int h = allocation.getHeight();
        x = Math.max(0, Math.min(w - 1, x));
        y = Math.max(0, Math.min(h - 1, y));
        int x0 = (int) x;
        int y0 = (int) y;
        int x1 = Math.min(w - 1, x0 + 1);
        int y1 = Math.min(h - 1, y0 + 1);
        float fx = x - x0;
        float fy = y - y0;
        int[] p = allocation.data;
        int c00 = p[y0 * w + x0], c10 = p[y0 * w + x1], c01 = p[y1 * w + x0], c11 = p[y1 * w + x1];
        for (int shift = 16, i = 0; i < 4; i++, shift = (shift == 0 ? 24 : shift - 8)) {
            float v00 = ((c00 >>> shift) & 0xFF), v10 = ((c10 >>> shift) & 0xFF);
            float v01 = ((c01 >>> shift) & 0xFF), v11 = ((c11 >>> shift) & 0xFF);
            float top = v00 + (v10 - v00) * fx;
            float bottom = v01 + (v11 - v01) * fx;
            rgba[i] = (top + (bottom - top) * fy) / 255f;
        }
    }
}
