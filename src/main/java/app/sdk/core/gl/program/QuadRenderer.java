package app.sdk.core.gl.program;

import app.render.gl.GlFrameRenderer;
import app.render.gl.ShaderProgramBinder;

/**
 * A quad drawn with a program of the caller's choice: setCoords takes the quad's corners in view
 * pixels (kept for the program, e.g. to sample what lies below), its texture coordinates and its
 * clip-space corners; useProgram binds the program and the quad, end releases them.
 */
public class QuadRenderer extends GlFrameRenderer {
    public final float[] viewCoords = new float[8];

    public QuadRenderer(float[] vertices, boolean dynamic) {
        super(vertices, dynamic);
    }

    public void setCoords(float[] viewCoords, float[] textureCoords, float[] vertices) {
        System.arraycopy(viewCoords, 0, this.viewCoords, 0, 8);
        updateCoords(vertices, textureCoords);
    }

    public void useProgram(ShaderProgramBinder program) {
        bind(program);
    }

    public void end() {
        unbind();
    }
}
