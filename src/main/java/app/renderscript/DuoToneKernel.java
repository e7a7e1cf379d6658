package app.renderscript;

import androidx.renderscript.Allocation;
import androidx.renderscript.FieldPacker;
import androidx.renderscript.Float4;
import androidx.renderscript.RenderScript;

/**
 * Duotone kernel: each pixel's luminance picks a colour between the end (dark) and start (light)
 * colour, as the GL preview's duotone pass takes them; the intensity (-1..1) shifts the luminance
 * towards the end or start colour.
 */
public class DuoToneKernel extends PixelKernel {
    public Allocation input;
    public float intensity = 0;
    public Float4 startColor = new Float4(1, 1, 1, 1);
    public Float4 endColor = new Float4(0, 0, 0, 1);

    public DuoToneKernel(RenderScript rs) {
        super(rs);
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setStartColor(Float4 startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(Float4 endColor) {
        this.endColor = endColor;
    }

    @Override
    public void forEach(int slot, Allocation ain, Allocation aout, FieldPacker v, LaunchOptions sc) {
        float[] c = new float[4];
        int[] out = aout.data;
        int[] src = (input != null ? input : aout).data;
        for (int i = 0; i < out.length; i++) {
            unpack(src[i], c);
            float l = clamp01(luminance(c[0], c[1], c[2]) + intensity * 0.5f);
            out[i] = pack(endColor.x + (startColor.x - endColor.x) * l,
                    endColor.y + (startColor.y - endColor.y) * l,
                    endColor.z + (startColor.z - endColor.z) * l, c[3]);
        }
    }
}
