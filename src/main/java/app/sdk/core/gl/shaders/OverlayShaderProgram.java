package app.sdk.core.gl.shaders;

import android.opengl.GLES20;

import com.evterex.R;

import app.render.blend.BlendMode;
import app.render.gl.FragmentShader;
import app.render.gl.ShaderProgramBinder;
import app.render.gl.VertexShader;
import app.render.shader.ids.ShaderResourceIds;

/**
 * The overlay tool's preview program: blends the overlay texture over the content texture by the
 * blend mode and alpha. Uniform locations are looked up once by the caller and kept here.
 */
public class OverlayShaderProgram extends ShaderProgramBinder {
    public int backgroundImageLocation = -1;
    public int imageLocation = -1;
    public int alphaLocation = -1;
    public int blendModeLocation = -1;

    public OverlayShaderProgram() {
        super(new VertexShader(ShaderResourceIds.vertex_shader_default),
                new FragmentShader(R.raw.fragment_shader_overlay));
    }

    public void setBlendMode(BlendMode blendMode) {
        if (blendModeLocation == -1) {
            blendModeLocation = getUniformLocation("u_blendMode");
        }
        GLES20.glUniform1i(blendModeLocation, blendMode.ordinal());
    }
}
