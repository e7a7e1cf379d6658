package app.render.gl;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A quad drawn over what the frame buffer holds already: besides position and texture coordinate
 * every vertex has the coordinate of the frame buffer behind it (attribute a_backgroundCoord), so
 * a mask program can blend with the background.
 */
public class GlRenderer extends GlFrameRenderer {
    public final float[] backgroundCoords = new float[8];
    public final FloatBuffer backgroundBuffer = floatBuffer(8);
    public final int[] backgroundBufferId = new int[1];
    public int backgroundLocation = -1;
    public ShaderProgramBinder maskProgram;

    public GlRenderer(float[] vertices, boolean dynamic) {
        super(vertices, dynamic);
    }

    /**
     * Sets the quad: frame buffer coordinates behind it, texture coordinates and clip-space
     * positions.
     */
    public void drawQuad(float[] backgroundCoords, float[] textureCoords, float[] positions) {
        System.arraycopy(backgroundCoords, 0, this.backgroundCoords, 0, 8);
        updateCoords(positions, textureCoords);
    }

    /**
     * Makes the mask program current with the quad's attributes.
     */
    public void setMask(ShaderProgramBinder program) {
        maskProgram = program;
        bind(program);
        if (backgroundBufferId[0] == 0) {
            GLES20.glGenBuffers(1, backgroundBufferId, 0);
        }
        upload(backgroundBufferId[0], backgroundBuffer, backgroundCoords);
        // A mask program that does not read the background has no such attribute.
        backgroundLocation = GLES20.glGetAttribLocation(program.getProgramId(), "a_backgroundCoord");
        if (backgroundLocation >= 0) {
            enableAttribute(backgroundBufferId[0], backgroundLocation);
        }
    }

    /**
     * Turns the attributes off after drawing.
     */
    @Override
    public void unbind() {
        super.unbind();
        if (maskProgram != null && backgroundLocation >= 0) {
            GLES20.glDisableVertexAttribArray(backgroundLocation);
        }
    }

    @Override
    public void release() {
        if (backgroundBufferId[0] != 0) {
            GLES20.glDeleteBuffers(1, backgroundBufferId, 0);
        }
        super.release();
    }

    @Override
    public void reset() {
        super.reset();
        backgroundBufferId[0] = 0;
    }
}
