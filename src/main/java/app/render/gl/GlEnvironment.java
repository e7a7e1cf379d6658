package app.render.gl;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Base of the editor's GL resources (programs, shaders, textures, buffers). Each lives in the GL
 * context of the current host: release frees its GL objects, reset forgets handles of a context
 * that is gone, so the resource is created again on next use.
 */
public abstract class GlEnvironment {

    /**
     * The resources created in the current context, weakly held.
     */
    public static final Set<GlEnvironment> liveResources =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<GlEnvironment, Boolean>()));

    /**
     * The view whose GL thread and context the resources belong to.
     */
    public static volatile GlHost host;

    public GlEnvironment() {
        liveResources.add(this);
    }

    /**
     * The context of this resource is gone: its handles are forgotten.
     */
    public void reset() {
    }

    /**
     * Frees the GL objects of this resource.
     */
    public void release() {
    }

    public static void attachHost(GlHost glHost) {
        host = glHost;
    }

    /**
     * The surface is going away: every resource frees its GL objects and forgets its handles.
     */
    public static void releaseAll() {
        ArrayList<GlEnvironment> resources;
        synchronized (liveResources) {
            resources = new ArrayList<>(liveResources);
        }
        for (GlEnvironment resource : resources) {
            resource.release();
            resource.reset();
        }
        host = null;
    }

    public static void setViewport(int x, int y, int width, int height) {
        GLES20.glViewport(x, y, width, height);
    }
}
