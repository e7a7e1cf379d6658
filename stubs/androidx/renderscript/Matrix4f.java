// Stand-in for the RenderScript support library (androidx.renderscript), written from the app's calls.
package androidx.renderscript;

/**
 * A 4x4 matrix stored column by column (m[column * 4 + row]).
 */
public class Matrix4f {
    public final float[] mMat = new float[16];

    public Matrix4f() {
        mMat[0] = mMat[5] = mMat[10] = mMat[15] = 1;
    }

    public Matrix4f(float[] dataArray) {
        System.arraycopy(dataArray, 0, mMat, 0, 16);
    }

    public float[] getArray() {
        return mMat;
    }

    public float get(int x, int y) {
        return mMat[x * 4 + y];
    }

    /**
     * out = this * (x, y, z, w)
     */
    public void multiply(float x, float y, float z, float w, float[] out) {
        for (int row = 0; row < 4; row++) {
            out[row] = mMat[row] * x + mMat[4 + row] * y + mMat[8 + row] * z + mMat[12 + row] * w;
        }
    }
}
