package app.filter.shader;

import app.render.effect.ids.ShaderIds;
import app.render.gl.FragmentShader;
import app.render.gl.ShaderProgramBinder;
import app.render.gl.VertexShader;

/**
 * Program for the adjust fragment shader over the default vertex shader.
 */
public class AdjustFilter extends ShaderProgramBinder {
  public int uniformLocation1 = -1;
  public int uniformLocation2 = -1;
  public int uniformLocation3 = -1;
  public int uniformLocation4 = -1;
  public int uniformLocation5 = -1;
  public int uniformLocation6 = -1;
  public int uniformLocation7 = -1;
  public int uniformLocation8 = -1;
  public int uniformLocation9 = -1;
  /**
   * Sixteen floats, exactly one 4x4 matrix uniform.
   */
  public float[] matrixBuffer = new float[16];

  public AdjustFilter() {
    super(
        new VertexShader(ShaderIds.vertex_shader_default),
        new FragmentShader(ShaderIds.fragment_shader_adjust));
  }
}
