/*
 * Holds one quad's corner positions and matching texture coordinates. fillVertices turns a rect,
 * optionally mapped by a matrix, into normalized corners and sets needsUpdate. bindAttribute then
 * hands both arrays to updateCoords when needsUpdate is set, before the superclass binding runs.
 */
package app.render.gl;

import app.model.geometry.PooledMatrix;
import app.model.geometry.PooledRect;

public class ShaderProgram extends GlFrameRenderer {

    /**
     * Four x,y corners, filled in place by fillVertices, so toCorners and mapPoints must write
     * exactly these eight floats.
     */
    public float vertexCoords[] = new float[]{-1, 1, -1, -1, 1, 1, 1, -1};
    /**
     * Pairs line up with vertexCoords corner by corner: (-1,1) takes (0,0), (-1,-1) takes (0,1),
     * (1,1) takes (1,0) and (1,-1) takes (1,1).
     */
    public float texCoords[] = new float[] {0,0, 0,1, 1,0, 1,1};

    public boolean needsUpdate = true;

    public ShaderProgram(float[] coords, boolean flag) {
        super(coords, flag);
    }

    public ShaderProgram(boolean flag) {
        super(flag);
    }

    public ShaderProgram() {
        super(false);
    }

    /** Places the quad on rect (mapped by matrix, if any) in a view of the given size. */
    public void setup(PooledRect rect, PooledMatrix matrix, int viewWidth, int viewHeight) {
        fillVertices(rect, matrix, viewWidth, viewHeight);
    }

    /** Same as setup (the name the brush layer uses). */
    public void updatePosition(PooledRect rect, PooledMatrix matrix, int viewWidth, int viewHeight) {
        setup(rect, matrix, viewWidth, viewHeight);
    }

    /** Binds the program and this quad for drawing. */
    public void useProgram(ShaderProgramBinder program) {
        bind(program);
    }

    /**
     * Callers here pass the view size as texWidth and texHeight, and normalizeCoords scales the
     * corners against it.
     */
    public void fillVertices(PooledRect rect, PooledMatrix matrix, int texWidth, int texHeight) {
        if(matrix == null) {
            needsUpdate = true;
            rect.toCorners(vertexCoords);
            GlFrameRenderer.normalizeCoords(vertexCoords, texWidth, texHeight);
        } else {
            needsUpdate = true;
            // The matrix maps the corners before normalizing, so the mapping works in the same
            // units as the rect.
            rect.toCorners(vertexCoords);
            matrix.mapPoints(vertexCoords);
            GlFrameRenderer.normalizeCoords(vertexCoords, texWidth, texHeight);
        }
    }

    @Override
    public void bindAttribute(ShaderProgramBinder binder) {
        if(needsUpdate) {
            // Coordinates reach updateCoords only while needsUpdate is set.
            updateCoords(vertexCoords, texCoords);
        }
        super.bindAttribute(binder);
    }
}
