/*
 * Creates and destroys the EGL contexts of a GLSurfaceView at the given OpenGL ES version. Each
 * new context takes an id from a static counter shared by all factories. The context is recorded
 * with its EGL, display and config in frameParams, which is cleared when the context is destroyed.
 */
package app.render.gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import app.image.gl.GlSettings;

/**
 * Creates the preview's OpenGL ES (version) context and keeps what it was made with, so the
 * preview can hand the context on (frameParams; GlSettings.glContextPending marks a new one).
 */
public class GlContextFactory implements GLSurfaceView.EGLContextFactory {
    /**
     * The EGL attribute key that sets the client API version of a new context.
     */
    public static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    /**
     * Ids start at 1, because createContext increments the counter before using it.
     */
    public static int contextCount = 0;

    public final int version;
    /**
     * Volatile, so other threads read the latest value, which is null once the context is gone.
     */
    public volatile GlFrameParams frameParams;

    public GlContextFactory(int version) {
        this.version = version;
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
        int[] attributes = {EGL_CONTEXT_CLIENT_VERSION, version, EGL10.EGL_NONE};
        // Passing EGL_NO_CONTEXT as the share context means the new context shares no objects with
        // any other.
        EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attributes);
        frameParams = new GlFrameParams(egl, context, display, eglConfig, ++contextCount);
        GlSettings.glContextPending = true;
        return context;
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        // frameParams is cleared first, so it no longer refers to the context by the time that
        // context is destroyed.
        frameParams = null;
        egl.eglDestroyContext(display, context);
    }

    /**
     * A context and what it was created with.
     */
    public static class GlFrameParams {
        public final EGL10 egl;
        public final EGLContext eglContext;
        public final EGLDisplay eglDisplay;
        public final EGLConfig eglConfig;
        public final int glContextId;

        public GlFrameParams(EGL10 egl, EGLContext eglContext, EGLDisplay eglDisplay, EGLConfig eglConfig, int glContextId) {
            this.egl = egl;
            this.eglContext = eglContext;
            this.eglDisplay = eglDisplay;
            this.eglConfig = eglConfig;
            this.glContextId = glContextId;
        }
    }
}
