/*
 * Builds the shader program for the adjust pass from the default vertex shader and the adjust
 * fragment shader. Its public int fields hold uniform locations, each -1 until looked up, and a
 * 16-float buffer holds a 4x4 colour matrix.
 */
package app.filter.shader;

import app.render.effect.ids.ShaderIds;
import app.render.gl.FragmentShader;
import app.render.gl.ShaderProgramBinder;
import app.render.gl.VertexShader;

public class AdjustFilter extends ShaderProgramBinder {
  public int imageHandle = -1;
  public int blacksHandle = -1;
  public int whitesHandle = -1;
  public int temperatureHandle = -1;
  public int gammaHandle = -1;
  public int shadowsHandle = -1;
  public int highlightsHandle = -1;
  public int colorMatrixHandle = -1;
  public int colorOffsetHandle = -1;
  public float[] colorMatrixBuffer = new float[16];

  public AdjustFilter() {
    super(
        new VertexShader(ShaderIds.vertex_shader_default),
        new FragmentShader(ShaderIds.fragment_shader_adjust));
  }
}
