// Stand-in for the RenderScript support library (androidx.renderscript), written from the app's calls.
package androidx.renderscript;

import android.graphics.Bitmap;

/**
 * Memory a kernel reads and writes, kept on the CPU: a bitmap's pixels as ARGB ints (U8_4), or
 * vectorSize ints per cell for the other elements.
 */
public class Allocation {
    public static final int USAGE_SCRIPT = 1;

    public final Type type;
    /**
     * The cells, row by row; a U8_4 cell is one ARGB int.
     */
    public final int[] data;

    public Allocation(Type type) {
        this.type = type;
        Element e = type.getElement();
        int perCell = e.dataType == Element.DataType.UNSIGNED_8 && e.vectorSize == 4 ? 1 : e.vectorSize;
        this.data = new int[type.getCount() * perCell];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Allocation allocation = new Allocation(new Type(Element.U8_4(rs), bitmap.getWidth(), bitmap.getHeight()));
        allocation.copyFrom(bitmap);
        return allocation;
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type);
    }

    public static Allocation createSized(RenderScript rs, Element element, int count) {
        return new Allocation(new Type(element, count, 1));
    }

    public Type getType() {
        return type;
    }

    public int getWidth() {
        return type.getX();
    }

    public int getHeight() {
        return type.getY();
    }

    public void copyFrom(Bitmap bitmap) {
        bitmap.getPixels(data, 0, type.getX(), 0, 0, type.getX(), type.getY());
    }

    public void copyTo(Bitmap bitmap) {
        bitmap.setPixels(data, 0, type.getX(), 0, 0, type.getX(), type.getY());
    }

    public void copyTo(int[] out) {
        System.arraycopy(data, 0, out, 0, Math.min(out.length, data.length));
    }

    public void copyFrom(int[] in) {
        System.arraycopy(in, 0, data, 0, Math.min(in.length, data.length));
    }

    public void copyFromUnchecked(int[] in) {
        copyFrom(in);
    }

    public void copy1DRangeTo(int off, int count, byte[] out) {
        for (int i = 0; i < count; i++) {
            out[i] = (byte) data[off + i];
        }
    }

    public void syncAll(int usage) {
        // the data is always in sync on the CPU
    }

    public void destroy() {
    }
}
