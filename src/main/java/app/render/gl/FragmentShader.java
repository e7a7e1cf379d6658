/*
 * Builds fragment shader source from one resource, either in a 2D form or in a form for external
 * textures. The copying constructor reuses another shader's resource and chooses the form.
 * getSource rewrites the source only for the external form.
 */
package app.render.gl;

import android.opengl.GLES20;

/**
 * A fragment shader. Its alternate form samples an external (camera) texture instead of a 2D one.
 */
public class FragmentShader extends Shader {
    public final boolean externalTexture;

    public FragmentShader(int sourceResId) {
        super(sourceResId, GLES20.GL_FRAGMENT_SHADER);
        externalTexture = false;
    }

    public FragmentShader(FragmentShader shader, boolean externalTexture) {
        super(shader.sourceResId, GLES20.GL_FRAGMENT_SHADER);
        this.externalTexture = externalTexture;
    }

    @Override
    public String getSource() {
        String source = super.getSource();
        if (!externalTexture) {
            return source;
        }
        // The extension line must come before everything else in the source. Only the exact text
        // "uniform sampler2D u_image" is replaced.
        return "#extension GL_OES_EGL_image_external : require\n"
                + source.replace("uniform sampler2D u_image", "uniform samplerExternalOES u_image");
    }
}
