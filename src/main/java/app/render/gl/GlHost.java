package app.render.gl;

/**
 * A view that owns a GL thread and context (the editor's GL surface).
 */
public interface GlHost {
    /**
     * Runs the runnable on the GL thread, once the surface is ready.
     */
    void runOnGlThread(Runnable runnable);
}
