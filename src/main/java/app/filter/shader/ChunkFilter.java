/*
 * Builds the chunk shader program from the default vertex shader and the chunk fragment shader,
 * with public uniform-location fields that start at -1 until looked up.
 */
package app.filter.shader;

import app.render.brush.ShaderLayerIds;
import app.render.gl.FragmentShader;
import app.render.gl.ShaderProgramBinder;
import app.render.gl.VertexShader;

public class ChunkFilter extends ShaderProgramBinder {
  public int uniformLocation1 = -1;
  public int uniformLocation2 = -1;
  // The uniform locations under the names BrushPathRenderer uses; -1 until looked up.
  public int imageLocation = -1;
  public int alphaLocation = -1;

  public ChunkFilter() {
    super(
        new VertexShader(ShaderLayerIds.vertex_shader_default),
        new FragmentShader(ShaderLayerIds.fragment_shader_chunk));
  }
}
