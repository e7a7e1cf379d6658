package app.image.gl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * The editor's GL context as the preview created it, for work that renders off the preview
 * thread. enabled turns off when rendering stops.
 */
public class GlSettings {
    /** A context was created and the preview has not yet taken it up. */
    public static volatile boolean glContextPending = false;

    public volatile boolean enabled = true;
    public EGL10 egl;
    public EGLContext context;
    public EGLDisplay display;
    public EGLConfig config;
    public int maxTextureSize;

    public synchronized void onContextCreated(EGL10 egl, EGLContext context, EGLDisplay display, EGLConfig config, int maxTextureSize) {
        this.egl = egl;
        this.context = context;
        this.display = display;
        this.config = config;
        this.maxTextureSize = maxTextureSize;

    }
}
