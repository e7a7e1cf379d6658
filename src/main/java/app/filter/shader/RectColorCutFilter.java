package app.filter.shader;

import app.layer.RectShaderIds;
import app.render.gl.FragmentShader;
import app.render.gl.ShaderProgramBinder;
import app.render.gl.VertexShader;

/**
 * Layer vertex shader with the rect color cut fragment shader. Its one location starts at -1.
 */
public class RectColorCutFilter extends ShaderProgramBinder {
  public int uniformLocation1 = -1;
  /** Cached uniform locations by the uniform they stand for; -1 until looked up. */
  public int backgroundColorLocation = -1;

  public RectColorCutFilter() {
    super(
        new VertexShader(RectShaderIds.vertex_shader_layer),
        new FragmentShader(RectShaderIds.fragment_shader_rect_color_cut));
  }
}
