/*
 * Loads GLSL text from a raw resource and compiles it into a GL shader of the given type. The id
 * is cached until reset or release clears it, so the next compile creates the shader again in the
 * current context.
 */
package app.render.gl;

import android.opengl.GLES20;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import brivatix.core.SdkHelper;

/**
 * A GLSL shader whose source is a raw resource; compiled once per context.
 */
public class Shader extends GlEnvironment {
    public final int sourceResId;
    public final int type;
    public int shaderId = 0;

    public Shader(int sourceResId, int type) {
        this.sourceResId = sourceResId;
        this.type = type;
    }

    /**
     * The GLSL text of the raw resource.
     */
    public String getSource() {
        try (InputStream in = SdkHelper.getResources().openRawResource(sourceResId);
             Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \\A delimiter matches only the start of input, so the whole resource is read as
            // one token; an empty resource gives an empty string.
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            throw new RuntimeException("Shader source can not be read", e);
        }
    }

    /**
     * Compiles the shader in the current context (once) and returns its id.
     */
    public int compile() {
        // Zero means there is no shader in this context yet.
        if (shaderId == 0) {
            int id = GLES20.glCreateShader(type);
            if (id == 0) {
                throw new RuntimeException("Could not create shader");
            }
            GLES20.glShaderSource(id, getSource());
            GLES20.glCompileShader(id);
            int[] status = new int[1];
            GLES20.glGetShaderiv(id, GLES20.GL_COMPILE_STATUS, status, 0);
            if (status[0] != GLES20.GL_TRUE) {
                String log = GLES20.glGetShaderInfoLog(id);
                // The failed shader is deleted and shaderId stays zero, so a later compile tries
                // again.
                GLES20.glDeleteShader(id);
                throw new RuntimeException("Could not compile shader: " + log);
            }
            shaderId = id;
        }
        return shaderId;
    }

    @Override
    public void reset() {
        // Only the id is dropped, with no GL call, because its context no longer exists.
        shaderId = 0;
    }

    @Override
    public void release() {
        if (shaderId != 0) {
            GLES20.glDeleteShader(shaderId);
            shaderId = 0;
        }
    }
}
