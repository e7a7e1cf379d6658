// Stand-in for the RenderScript support library (androidx.renderscript), written from the app's calls.
package androidx.renderscript;

/**
 * Packed kernel arguments (the app passes none).
 */
public class FieldPacker {
    public FieldPacker(int length) {
    }
}
