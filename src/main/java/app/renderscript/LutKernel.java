/*
 * Maps each pixel through a tiled lookup image. Blue picks two neighbouring tiles, and red and
 * green pick a point in each. The two samples are blended by blue's fraction, then mixed with the
 * source.
 */
package app.renderscript;

import androidx.renderscript.Allocation;
import androidx.renderscript.FieldPacker;
import androidx.renderscript.RenderScript;

/**
 * Colour lookup kernel of LutFilter: the lookup image holds width x height tiles, one per blue
 * level, each mapping red (x) and green (y); the looked-up colour is mixed with the source by the
 * intensity.
 */
public class LutKernel extends PixelKernel {
    public Allocation lut;
    public Allocation input;
    public int width;
    public int height;
    public int textureSize;
    public float intensity = 1;

    public LutKernel(RenderScript rs) {
        super(rs);
    }

    public void setLut(Allocation lut) {
        this.lut = lut;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTextureSize(int textureSize) {
        this.textureSize = textureSize;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public void forEach(int slot, Allocation ain, Allocation aout, FieldPacker v, LaunchOptions sc) {
        // Each tile is one blue level: width = height = 8 gives 64 levels, and a 512 x 512 image
        // gives 64 x 64 tiles.
        int levels = width * height;
        float tileW = (float) lut.getWidth() / width;
        float tileH = (float) lut.getHeight() / height;
        float[] c = new float[4];
        float[] a = new float[4];
        float[] b = new float[4];
        int[] out = aout.data;
        int[] src = (input != null ? input : aout).data;
        for (int i = 0; i < out.length; i++) {
            unpack(src[i], c);
            // With 64 levels, blue 0.5 gives 31.5, which blends tiles 31 and 32 equally; blue 1.0
            // gives tile 63 twice with f = 0.
            float blue = c[2] * (levels - 1);
            int low = (int) Math.floor(blue);
            int high = Math.min(levels - 1, low + 1);
            lookup(low, c[0], c[1], tileW, tileH, a);
            lookup(high, c[0], c[1], tileW, tileH, b);
            float f = blue - low;
            float r = a[0] + (b[0] - a[0]) * f;
            float g = a[1] + (b[1] - a[1]) * f;
            float bl = a[2] + (b[2] - a[2]) * f;
            // Intensity 0 keeps the source colour and 1 gives the looked-up one; alpha is kept.
            out[i] = pack(c[0] + (r - c[0]) * intensity, c[1] + (g - c[1]) * intensity,
                    c[2] + (bl - c[2]) * intensity, c[3]);
        }
    }

    public void lookup(int level, float red, float green, float tileW, float tileH, float[] rgba) {
        // The tile column is level % width and the row is level / width; red spans tileW - 1
        // pixels. Level 9 with width 8 and 64-pixel tiles starts at x = 64, y = 64.
        float x = (level % width) * tileW + red * (tileW - 1);
        float y = (level / width) * tileH + green * (tileH - 1);
        sample(lut, x, y, rgba);
    }
}
