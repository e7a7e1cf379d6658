/*
 * GL layer that builds its shader and mask texture lazily. On each drawLayer call it refreshes
 * viewRect to the given size and may draw the camera texture as a quad. It then hands off to the
 * subclass's drawContent.
 */
package app.layer.render;

import android.opengl.GLES20;

import app.render.gl.MaskTexture;
import app.render.gl.GlFrameRenderer;
import app.render.gl.GlTextureBase;
import app.state.events.StateHandler;

public abstract class QuadLayer extends BaseLayer {

    public MaskTexture texture;
    public GlFrameRenderer shader;
    public boolean needsInit = true;

    public QuadLayer(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public void initRender() {
        shader = new GlFrameRenderer(GlFrameRenderer.DEFAULT_VERTICES, true);
        texture = new MaskTexture();
    }

    public abstract void drawContent(GlTextureBase cameraTexture);

    public void drawLayer(GlTextureBase cameraTexture, int width, int height) {
        viewRect.set(0, 0, width, height);

        // initRender runs once, on the first draw, so the shader and texture exist before they are
        // bound below.
        if (needsInit) {
            initRender();
            needsInit = false;
        }

        // This block runs only when the show state has flag 16. Four vertices drawn as a triangle
        // strip make the quad.
        if (showState.hasFlag(16)) {
            shader.bind(texture);
            texture.setTexture(cameraTexture);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            shader.unbind();
        }

        drawContent(cameraTexture);
    }
}
