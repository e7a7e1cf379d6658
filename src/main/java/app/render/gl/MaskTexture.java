package app.render.gl;

import android.opengl.GLES20;

import app.image.filter.ShaderResources;

/**
 * The program that draws a texture onto the quad (default vertex and fragment shader, sampler
 * u_image); its alternate form samples external (camera) textures.
 */
public class MaskTexture extends ShaderProgramBinder {

    public MaskTexture() {
        super(new VertexShader(ShaderResources.vertex_shader_default),
                new FragmentShader(ShaderResources.fragment_shader_default));
    }

    /**
     * Draws this texture from here on.
     */
    public void setTexture(GlTextureBase texture) {
        setExternalTexture(texture.isExternalTexture());
        use();
        texture.bindTexture(uniformLocation("u_image"), GLES20.GL_TEXTURE0);
    }

    /**
     * Same as setTexture: the focus pass draws its input through this program.
     */
    public void setInput(GlTextureBase texture) {
        setTexture(texture);
    }

    public void setExternalTexture(boolean external) {
        setAlternate(external);
    }
}
