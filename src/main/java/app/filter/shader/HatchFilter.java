/*
 * Builds the hatch shader program from the default vertex shader and the hatch fragment shader.
 * The public int fields hold uniform locations and each starts at -1, so callers can tell a
 * location that has not been looked up.
 */
package app.filter.shader;

import app.image.filter.ShaderResources;
import app.render.gl.FragmentShader;
import app.render.gl.ShaderProgramBinder;
import app.render.gl.VertexShader;

public class HatchFilter extends ShaderProgramBinder {
  public int uniformLocation1 = -1;
  public int uniformLocation2 = -1;
  public int uniformLocation3 = -1;
  public int uniformLocation4 = -1;
  /** Cached uniform locations by the uniform they stand for; -1 until looked up. */
  public int deltaHandle = -1;
  public int widthHandle = -1;
  public int heightHandle = -1;
  public int imageHandle = -1;

  public HatchFilter() {
    super(
        new VertexShader(ShaderResources.vertex_shader_default),
        new FragmentShader(ShaderResources.fragment_shader_hatch));
  }
}
