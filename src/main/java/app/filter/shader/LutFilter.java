/*
 * Builds the 3D LUT shader program from the default vertex shader and the 3D LUT fragment shader.
 * Its public int fields hold uniform locations for the resolution, tile counts, intensity, image
 * and LUT texture, and each starts at -1 until looked up.
 */
package app.filter.shader;

import app.image.filter.ShaderResources;
import app.render.gl.FragmentShader;
import app.render.gl.ShaderProgramBinder;
import app.render.gl.VertexShader;

public class LutFilter extends ShaderProgramBinder {
  public int uniformLocation1 = -1;
  public int uniformLocation2 = -1;
  public int uniformLocation3 = -1;
  public int uniformLocation4 = -1;
  public int uniformLocation5 = -1;
  public int uniformLocation6 = -1;
  /** Cached uniform locations by the uniform they stand for; -1 until looked up. */
  public int texResHandle = -1;
  public int hTileCountHandle = -1;
  public int vTileCountHandle = -1;
  public int intensityHandle = -1;
  public int imageHandle = -1;
  public int lutTextureHandle = -1;

  public LutFilter() {
    super(
        new VertexShader(ShaderResources.vertex_shader_default),
        new FragmentShader(ShaderResources.fragment_shader_3d_lut));
  }
}
