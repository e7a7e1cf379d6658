/*
 * Chooses where a subclass's renderLayer draws: straight to the current target when directRender
 * is set, or otherwise into an offscreen buffer that it returns.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.opengl.GLES20;

import app.preview.operation.GlOperation;
import app.render.gl.FrameBuffer;
import app.render.gl.GlTextureBase;

public abstract class GlScreenOperation extends GlOperation {
  public boolean directRender;

  public FrameBuffer offscreenBuffer;

  @Override
  public final GlTextureBase computeOutput(GlTextureBase root) {
    if (directRender) {
      return renderLayer(root, false, null);
    } else {
      // Created on the first offscreen pass at the current width and height, then reused.
      if (offscreenBuffer == null) {
        offscreenBuffer = new FrameBuffer(width, height);
        offscreenBuffer.setParameters(GLES20.GL_NEAREST, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
      }
      return renderLayer(root, true, offscreenBuffer);
    }
  }

  /**
   * Stores the mode that computeOutput reads, then runs process.
   */
  public GlTextureBase renderPass(GlTextureBase root, boolean directRender) {
    this.directRender = directRender;
    return super.process(root);
  }

  public abstract GlTextureBase renderLayer(GlTextureBase root, boolean returnMode, FrameBuffer target);
}
