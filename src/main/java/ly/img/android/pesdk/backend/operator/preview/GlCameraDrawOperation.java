/*
 * Draws the bottom layer over the whole clip space, either into the offscreen buffer or into the
 * currently bound target. It returns the offscreen buffer only when useOffscreen is set, and null
 * otherwise. Each call rewrites the corner positions into the x,y slots of the interleaved vertex
 * array and leaves the texture coordinates unchanged. init must run before renderLayer, since it
 * builds the renderer from this array.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.opengl.GLES20;

import app.state.events.StateHandler;
import app.render.gl.GlFrameRenderer;
import app.render.gl.MaskTexture;
import app.render.gl.FrameBuffer;
import app.render.gl.GlTextureBase;

/**
 * Handles the background displaying
 */
public class GlCameraDrawOperation extends GlScreenOperation {
    public MaskTexture textureRenderer;
    public GlFrameRenderer glProgram;
    /**
     * Four x,y pairs in strip order: top-left, bottom-left, top-right, bottom-right.
     */
    public float[] corners = new float[8];
    /**
     * Four floats per vertex (x, y, u, v); v is 0 at the top vertex and 1 at the bottom.
     */
    public float[] vertices = new float[]{
            -1, 1, 0, 0,
            -1, -1, 0, 1,
            1, 1, 1, 0,
            1, -1, 1, 1
    };


    @Override
    public GlTextureBase renderLayer(GlTextureBase bottomLayer, boolean useOffscreen,
                                     FrameBuffer offscreen) {
        if (useOffscreen) {
            offscreen.bind(true);
        }

        // Chosen per call, so the same renderer can draw external and regular textures.
        textureRenderer.setExternalTexture(bottomLayer.isExternalTexture());

        corners[0] = -1;
        corners[1] = 1;
        corners[2] = -1;
        corners[3] = -1;
        corners[4] = 1;
        corners[5] = 1;
        corners[6] = 1;
        corners[7] = -1;

        // Only the x,y slots at offsets 0, 4, 8 and 12 are written; the u,v slots keep their
        // initial values.
        vertices[0] = corners[0];
        vertices[1] = corners[1];

        vertices[4] = corners[2];
        vertices[5] = corners[3];

        vertices[8] = corners[4];
        vertices[9] = corners[5];

        vertices[12] = corners[6];
        vertices[13] = corners[7];

        glProgram.setVertices(vertices);
        glProgram.bind(textureRenderer);
        textureRenderer.setTexture(bottomLayer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        glProgram.unbind();

        if (useOffscreen) {
            offscreen.unbind();
            return offscreen;
        } else {
            return null;
        }
    }

    @Override
    public void bind(StateHandler stateHandler) {

    }

    @Override
    public void init() {
        glProgram = new GlFrameRenderer(vertices, false);
        textureRenderer = new MaskTexture();
    }

}
