// Stand-in for the RenderScript support library (androidx.renderscript), written from the app's calls.
package androidx.renderscript;

/**
 * Packed kernel arguments: the values in the order they were added, read back by the CPU kernel.
 */
public class FieldPacker {
    public final java.util.ArrayList<Long> values = new java.util.ArrayList<>();

    public FieldPacker(int length) {
    }

    public void addI32(int value) {
        values.add((long) value);
    }

    public void addU32(long value) {
        values.add(value & 0xFFFFFFFFL);
    }

    /** The index-th value added. */
    public long get(int index) {
        return values.get(index);
    }
}
