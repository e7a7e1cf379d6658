package app.sdk.core;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.FieldPacker;
import androidx.renderscript.RenderScript;

import app.renderscript.PixelKernel;

/**
 * Blend kernel for the overlay export, on the CPU: blends the overlay input over the background
 * input by the blend mode of the launched slot (1..4 normal, overlay, hard light, soft light;
 * 6..10 multiply, darken, lighten, screen, colour burn), mixed in by the overlay's alpha times
 * the intensity. The result goes to the output allocation.
 */
public class BlendScript extends PixelKernel {
    public final Element elementU8x4;
    public Allocation overlayInput;
    public Allocation backgroundInput;
    public float intensity = 1f;

    public BlendScript(RenderScript rs) {
        super(rs);
        elementU8x4 = elementU8_4;
    }

    public void setOverlayInput(Allocation overlayInput) {
        this.overlayInput = overlayInput;
    }

    public void setBackgroundInput(Allocation backgroundInput) {
        this.backgroundInput = backgroundInput;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public void forEach(int slot, Allocation ain, Allocation aout, FieldPacker v, LaunchOptions sc) {
        int w = aout.getWidth();
        int[] out = aout.data;
        int[] back = backgroundInput.data;
        int[] over = overlayInput.data;
        int bw = backgroundInput.getWidth();
        int ow = overlayInput.getWidth();
        float[] b = new float[4];
        float[] o = new float[4];
        float[] r = new float[3];
        int xEnd = sc == null ? w : sc.endX(w);
        int yEnd = sc == null ? aout.getHeight() : sc.endY(aout.getHeight());
        for (int y = sc == null ? 0 : sc.ystart; y < yEnd; y++) {
            for (int x = sc == null ? 0 : sc.xstart; x < xEnd; x++) {
                unpack(back[y * bw + x], b);
                unpack(over[y * ow + x], o);
                for (int c = 0; c < 3; c++) {
                    r[c] = blend(slot, b[c], o[c]);
                }
                float a = o[3] * intensity;
                out[y * w + x] = pack(b[0] + (r[0] - b[0]) * a, b[1] + (r[1] - b[1]) * a,
                        b[2] + (r[2] - b[2]) * a, b[3]);
            }
        }
    }

    public static float blend(int slot, float b, float o) {
        switch (slot) {
            case 2: // overlay
                return b < 0.5f ? 2 * b * o : 1 - 2 * (1 - b) * (1 - o);
            case 3: // hard light
                return o < 0.5f ? 2 * b * o : 1 - 2 * (1 - b) * (1 - o);
            case 4: // soft light
                return (1 - 2 * o) * b * b + 2 * o * b;
            case 6: // multiply
                return b * o;
            case 7: // darken
                return Math.min(b, o);
            case 8: // lighten
                return Math.max(b, o);
            case 9: // screen
                return 1 - (1 - b) * (1 - o);
            case 10: // colour burn
                return o <= 0 ? 0 : clamp01(1 - (1 - b) / o);
            default: // normal
                return o;
        }
    }
}
