/*
 * Builds the linear blur shader program from the focus default vertex shader and its linear blur
 * fragment shader. Uniform locations for the start and end positions, radius, texture size, delta
 * and image are kept in public int fields that start at -1.
 */
package app.filter.shader;

import android.opengl.GLES20;

import app.focus.FocusShaderIds;
import app.render.gl.FragmentShader;
import app.render.gl.ShaderProgramBinder;
import app.render.gl.VertexShader;
import app.render.gl.GlTextureBase;

public class LinearBlurFilter extends ShaderProgramBinder {
  public int uniformLocation1 = -1;
  public int uniformLocation2 = -1;
  public int uniformLocation3 = -1;
  public int uniformLocation4 = -1;
  public int uniformLocation5 = -1;
  /** Cached uniform locations by the uniform they stand for; -1 until looked up. */
  public int startPositionHandle = -1;
  public int endPositionHandle = -1;
  public int blurRadiusHandle = -1;
  public int texSizeHandle = -1;
  public int deltaHandle = -1;
  public int imageLocation = -1;

  public LinearBlurFilter() {
    super(
        new VertexShader(FocusShaderIds.vertex_shader_default),
        new FragmentShader(FocusShaderIds.fragment_shader_linear_blur));
  }

  /**
   * The first call looks up u_image and caches it, and later calls reuse the cached location. The
   * texture is then bound to it on texture unit 0.
   */
  public void bindImage(GlTextureBase texture) {
    if (imageLocation == -1) {
      imageLocation = uniformLocation("u_image");
    }
    texture.bindTexture(imageLocation, GLES20.GL_TEXTURE0);
  }
}
