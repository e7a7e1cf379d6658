/*
 * Gives GLSurfaceView the EGL config to create its surface and context from. chooseConfig asks EGL
 * for at most one config that matches an attribute list built from withDepth and version.
 */
package app.render.gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an RGBA 8888 config for an OpenGL ES (version) context, with a 16 bit depth buffer if
 * asked for.
 */
public class GlConfigChooser implements GLSurfaceView.EGLConfigChooser {
    public static final int EGL_OPENGL_ES2_BIT = 4;
    public final boolean withDepth;
    public final int version;

    public GlConfigChooser(boolean withDepth, int version) {
        this.withDepth = withDepth;
        this.version = version;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // Version 2 or higher asks for ES 2 rendering, and a lower version asks for 1, the EGL bit
        // for ES 1. A depth size of 0 means no depth buffer is required.
        int[] attributes = {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_DEPTH_SIZE, withDepth ? 16 : 0,
                EGL10.EGL_RENDERABLE_TYPE, version >= 2 ? EGL_OPENGL_ES2_BIT : 1,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only the first match is returned. A failed call, or no match at all, throws.
        if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] < 1) {
            throw new IllegalArgumentException("No EGL config for OpenGL ES " + version);
        }
        return configs[0];
    }
}
