package app.render.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.util.concurrent.atomic.AtomicBoolean;

import app.model.geometry.PooledMatrix;

/**
 * A GL texture: its handle (created on prepare), sampling parameters and size. changed marks new
 * content, which the preview operations count as a new version.
 */
public abstract class GlTextureBase extends GlEnvironment {
    public int textureHandle = 0;
    public final AtomicBoolean changed = new AtomicBoolean(false);
    public long version = 0;
    /**
     * What the texture's content belongs to (passed on through the preview operations).
     */
    public Object attachment = null;
    /**
     * Transformation of the content, if the producer has one.
     */
    public PooledMatrix transform = null;
    public int width = 0;
    public int height = 0;
    public int target = GLES20.GL_TEXTURE_2D;
    public int minFilter = GLES20.GL_LINEAR;
    public int magFilter = GLES20.GL_LINEAR;
    public int wrapS = GLES20.GL_CLAMP_TO_EDGE;
    public int wrapT = GLES20.GL_CLAMP_TO_EDGE;

    /**
     * Handles of the external (camera) textures created so far, so a program given only a
     * texture id can tell whether it must sample an external texture.
     */
    public static final java.util.Set<Integer> externalHandles =
            java.util.Collections.synchronizedSet(new java.util.HashSet<Integer>());

    public static boolean isExternalHandle(int textureHandle) {
        return externalHandles.contains(textureHandle);
    }

    public void setParameters(int minFilter, int magFilter, int wrapS, int wrapT) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;
        this.wrapS = wrapS;
        this.wrapT = wrapT;
        if (textureHandle != 0) {
            GLES20.glBindTexture(target, textureHandle);
            applyParameters();
        }
    }

    /** Same as setParameters (the name the brush layer uses). */
    public void setFilterAndWrap(int minFilter, int magFilter, int wrapS, int wrapT) {
        setParameters(minFilter, magFilter, wrapS, wrapT);
    }

    public void applyParameters() {
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, wrapS);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, wrapT);
    }

    /**
     * Creates the texture in the current context if needed and brings its content up to date.
     */
    public void prepare() {
        if (textureHandle == 0) {
            int[] handles = new int[1];
            GLES20.glGenTextures(1, handles, 0);
            textureHandle = handles[0];
            if (isExternalTexture()) {
                externalHandles.add(textureHandle);
            }
            GLES20.glBindTexture(target, textureHandle);
            applyParameters();
        }
        onPrepare();
    }

    /**
     * Uploads pending content (subclasses).
     */
    public void onPrepare() {
    }

    /**
     * Binds the texture to a texture unit (GL_TEXTURE0...) and points the sampler uniform at it.
     */
    public void bindTexture(int uniformLocation, int unit) {
        prepare();
        GLES20.glActiveTexture(unit);
        GLES20.glBindTexture(target, textureHandle);
        GLES20.glUniform1i(uniformLocation, unit - GLES20.GL_TEXTURE0);
    }

    /**
     * Same as bindTexture: binds to the unit and points the sampler uniform at it.
     */
    public void bindToUnit(int uniformLocation, int unit) {
        bindTexture(uniformLocation, unit);
    }

    public int getTextureId() {
        prepare();
        return textureHandle;
    }

    public boolean isExternalTexture() {
        return target == GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void reset() {
        textureHandle = 0;
    }

    @Override
    public void release() {
        externalHandles.remove(textureHandle);
        if (textureHandle != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureHandle}, 0);
            textureHandle = 0;
        }
    }
}
