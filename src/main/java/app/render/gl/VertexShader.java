/*
 * A Shader fixed to the GL vertex stage, built from typeId.
 */
package app.render.gl;

import android.opengl.GLES20;

public class VertexShader extends Shader {

    public VertexShader(int typeId) {
        super(typeId, GLES20.GL_VERTEX_SHADER);
    }
}
