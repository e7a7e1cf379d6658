/*
 * Builds the clarity shader program from the default vertex shader and the clarity fragment
 * shader. Its public int fields hold uniform locations, each starting at -1 until looked up. The
 * two 16-float arrays are sized to hold a 4x4 matrix of floats.
 */
package app.filter.shader;

import app.render.effect.ids.ShaderIds;
import app.render.gl.FragmentShader;
import app.render.gl.ShaderProgramBinder;
import app.render.gl.VertexShader;

public class ClarityFilter extends ShaderProgramBinder {
  public int uniformLocation1 = -1;
  public int uniformLocation2 = -1;
  public int uniformLocation3 = -1;
  public int uniformLocation4 = -1;
  public int uniformLocation5 = -1;
  public float[] matrixBuffer = new float[16];

  // The uniform locations and matrix buffer under the names GlClarityOperation uses; -1 until
  // looked up.
  public int imageHandle = -1;
  public int pixelDimensionHandle = -1;
  public int clarityHandle = -1;
  public int colorMatrixHandle = -1;
  public int colorOffsetHandle = -1;
  public float[] colorMatrixBuffer = new float[16];

  public ClarityFilter() {
    super(
        new VertexShader(ShaderIds.vertex_shader_default),
        new FragmentShader(ShaderIds.fragment_shader_clarity));
  }
}
