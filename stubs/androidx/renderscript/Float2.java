// Stand-in for the RenderScript support library (androidx.renderscript), written from the app's calls.
package androidx.renderscript;

public class Float2 {
    public float x;
    public float y;

    public Float2() {
    }

    public Float2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
