package app.render.gl;

import android.graphics.RectF;
import android.opengl.GLES20;

import app.model.geometry.PooledMatrix;

/**
 * Draws a program over a rect of the view: configure places the quad (a rect, transformed by a
 * matrix, in a width x height view), limits drawing to an area, and picks the program; begin and
 * end (or render) draw it.
 */
public class RenderPass extends GlFrameRenderer {
    public final float[] corners = new float[8];
    public final BlendState clip = new BlendState();
    public boolean clipped = false;
    public int viewWidth = 1;
    public int viewHeight = 1;
    public ShaderProgramBinder program;

    public RenderPass() {
        super(true);
    }

    /**
     * Places the quad on rect, mapped by matrix (none for null), in a width x height view.
     */
    public void configure(RectF rect, PooledMatrix matrix, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        corners[0] = corners[2] = rect.left;
        corners[1] = corners[5] = rect.top;
        corners[4] = corners[6] = rect.right;
        corners[3] = corners[7] = rect.bottom;
        if (matrix != null) {
            matrix.mapPoints(corners);
        }
        normalizeCoords(corners, width, height);
        updateCoords(corners, DEFAULT_TEXTURE_COORDS);
    }

    /**
     * Drawing is limited to area (view pixels); null draws everywhere.
     */
    public void configure(RectF rect, PooledMatrix matrix, RectF area) {
        clipped = area != null;
        if (clipped) {
            clip.rect.set(area);
            clip.width = viewWidth;
            clip.height = viewHeight;
        }
    }

    public void configure(ShaderProgramBinder program) {
        this.program = program;
    }

    /** Same as configure (the names the sticker layer uses). */
    public void prepare(RectF rect, PooledMatrix matrix, int width, int height) {
        configure(rect, matrix, width, height);
    }

    public void prepare(RectF rect, PooledMatrix matrix, RectF area) {
        configure(rect, matrix, area);
    }

    public void setFilter(ShaderProgramBinder program) {
        configure(program);
    }

    public void begin() {
        bind(program);
        if (clipped) {
            clip.apply();
        }
    }

    public void end() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        unbind();
        if (clipped) {
            clip.restore();
        }
    }

    public void render() {
        begin();
        end();
    }
}
