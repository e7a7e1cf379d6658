/*
 * Holds a width x height block of pixels, one int per pixel, and copies them into a RenderScript
 * allocation of four-byte elements of the same size.
 */
package app.render.gl;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.Type;

/**
 * Pixels read back from a frame buffer, as ARGB ints, rows from the bottom.
 */
public class PixelBuffer {
    public final int width;
    public final int height;
    public final int[] pixels;

    public PixelBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public Allocation toAllocation(RenderScript rs) {
        Allocation allocation = Allocation.createTyped(rs, Type.createXY(rs, Element.U8_4(rs), width, height));
        // Unchecked copy: the int array goes into the U8_4 elements without a type check.
        allocation.copyFromUnchecked(pixels);
        return allocation;
    }
}
