/*
 * Builds the brush shader program from the particle vertex shader and the brush fragment shader.
 * Its public int fields hold uniform locations and start at -1, which marks a location not yet
 * looked up.
 */
package app.filter.shader;

import app.render.brush.ShaderLayerIds;
import app.render.gl.FragmentShader;
import app.render.gl.ShaderProgramBinder;
import app.render.gl.VertexShader;

public class BrushFilter extends ShaderProgramBinder {
  public int uniformLocation1 = -1;
  public int uniformLocation2 = -1;
  public int uniformLocation3 = -1;
  // The uniform locations under the names BrushStampTexture uses; -1 until looked up.
  public int imageLocation = -1;
  public int colorLocation = -1;
  public int brushSizeLocation = -1;

  public BrushFilter() {
    super(
        new VertexShader(ShaderLayerIds.vertex_shader_particle),
        new FragmentShader(ShaderLayerIds.fragment_shader_brush));
  }
}
