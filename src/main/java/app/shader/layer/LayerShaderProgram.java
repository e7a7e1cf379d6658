package app.shader.layer;

import app.render.gl.FragmentShader;
import app.render.gl.ShaderProgramBinder;
import app.render.gl.VertexShader;
import app.sdk.core.ui.gfx.res.ShaderSource;

public class LayerShaderProgram extends ShaderProgramBinder {
	/**
	 * -1 is the value GL gives for a missing location; matrix holds 4x4 floats.
	 */
	public int vertexHandle = -1, textureHandle = -1;
	public int opacityHandle = -1;
	public float[] matrix = new float[16];
	/** Uniform locations (looked up once by the caller) and the 4x4 colour matrix of the frame layer. */
	public int imageLocation = -1, colorMatrixLocation = -1, colorOffsetLocation = -1;
	public float[] colorMatrix = new float[16];
	
	public LayerShaderProgram() {
		super(new VertexShader(ShaderSource.vertex_shader_layer),
				new FragmentShader(ShaderSource.fragment_shader_frame_opacity));
	}
}
