package app.render.gl;

import android.graphics.RectF;
import android.opengl.GLES20;

/**
 * Limits drawing to a rect of a width x height view (scissor test) until restored.
 */
public class BlendState {
    public RectF rect = new RectF();
    public int width;
    public int height;

    /**
     * Drawing from here on only touches rect.
     */
    public void apply() {
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        int left = Math.round(rect.left);
        int bottom = Math.round(height - rect.bottom);
        GLES20.glScissor(left, bottom, Math.round(rect.width()), Math.round(rect.height()));
    }

    /**
     * Drawing from here on only touches rect; with no rect set it touches the whole target.
     */
    public void bind() {
        if (rect.isEmpty()) {
            restore();
        } else {
            apply();
        }
    }

    /** Same as restore. */
    public void unbind() {
        restore();
    }

    public void restore() {
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }

    /**
     * Clears the current target to a colour.
     */
    public static void setClearColor(float red, float green, float blue, float alpha) {
        GLES20.glClearColor(red, green, blue, alpha);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
