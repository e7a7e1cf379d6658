/*
 * Builds the duo-tone shader program from the default vertex shader and the duo-tone fragment
 * shader. The public int fields hold uniform locations and each starts at -1, so callers can tell
 * a location that has not been looked up.
 */
package app.filter.shader;

import app.image.filter.ShaderResources;
import app.render.gl.FragmentShader;
import app.render.gl.ShaderProgramBinder;
import app.render.gl.VertexShader;

public class DuoToneFilter extends ShaderProgramBinder {
  public int uniformLocation1 = -1;
  public int uniformLocation2 = -1;
  public int uniformLocation3 = -1;
  public int uniformLocation4 = -1;
  /** Cached uniform locations by the uniform they stand for; -1 until looked up. */
  public int intensityHandle = -1;
  public int lightHandle = -1;
  public int darkHandle = -1;
  public int imageHandle = -1;

  public DuoToneFilter() {
    super(
        new VertexShader(ShaderResources.vertex_shader_default),
        new FragmentShader(ShaderResources.fragment_shader_duo_tone));
  }
}
