/*
 * Base GLSurfaceView that ties a view to the editor's StateHandler and tracks when the GL surface
 * can accept work. surfaceCreated and surfaceDestroyed queue events that set and clear
 * glSurfaceReady on the GL thread, and runOnGlThread holds work until that flag is set before
 * queueing it. On attach the view is registered with the registrar and, through attachState, added
 * to or removed from the show state's overlay list according to willDrawUi. Detach undoes both.
 */
package editor.preview.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import ly.img.android.pesdk.backend.model.state.EditorShowState;

import app.state.events.StateHandler;
import app.view.legacy.CanvasDrawable;
import app.image.transform.TaskExecutor;
import app.render.gl.GlHost;
import app.render.gl.GlEnvironment;

/**
 * Base class with {@link StateHandler} integration for GLSurfaceView
 */
public abstract class StateGLSurfaceView extends GLSurfaceView implements CanvasDrawable, GlHost {

    public Thread glThread;
    public boolean willDrawUi = false;
    public boolean attached = false;

    /**
     * Written on the GL thread and polled from other threads, hence volatile. surfaceLost is
     * written by the surface callbacks.
     */
    public volatile boolean glSurfaceReady = false;
    public volatile boolean surfaceLost = false;
    public StateHandler stateHandler = null;
    /**
     * Resolved during field initialization. A failed load throws during construction, carrying
     * the load error as its cause.
     */
    public EditorShowState showState = (stateHandler = getStateHandler()).getState(EditorShowState.class);



    public StateGLSurfaceView(Context context) {
        this(context, null, 0);
    }

    public StateGLSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateGLSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
    }

    /**
     * If the surface is not ready, a helper thread waits for readiness and then queues the work.
     * If it is ready, the work is queued at once and a render is requested.
     */
    @Override
    public void runOnGlThread(final Runnable runnable) {
        if (Thread.currentThread() == glThread) {
            // Wait until the GL surface is ready
            while (!glSurfaceReady) {
            }
            runnable.run();
        } else {
            if (!glSurfaceReady) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (!glSurfaceReady) {
                        }
                        glThread = Thread.currentThread();
                        queueEvent(runnable);
                        // Skips the render request if the surface was destroyed while the helper
                        // was waiting.
                        if (!surfaceLost) requestRender();
                    }
                });
                thread.start();
            } else {
                queueEvent(runnable);
                requestRender();
            }
        }
    }

    /**
     * Overridable hook that onAttachedToWindow calls before attached is set. The default syncs the
     * overlay list with willDrawUi.
     */
    public void attachState(StateHandler stateHandler) {
        if (willDrawUi) {
            showState.pendingLayers.add(this);
        } else {
            showState.pendingLayers.remove(this);
        }
    }

    public void detachState(StateHandler stateHandler) {
        showState.pendingLayers.remove(this);
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        // Do nothing
    }

    /**
     * First runs during field initialization through showState, before any constructor body. Edit
     * mode gets a new handler, and a load error is rethrown unchecked.
     */
    public final StateHandler getStateHandler() {
        if (stateHandler == null) {
            try {
                if (isInEditMode()) {
                    stateHandler = new StateHandler();
                } else {
                    stateHandler = StateHandler.from(getContext());
                }
            } catch (StateHandler.StateLoadException e) {
                throw new RuntimeException(e);
            }
        }
        return stateHandler;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs before attached becomes true and before registration, so setWillDrawUi calls made
        // inside the hook only store the flag.
        attachState(stateHandler);
        attached = true;
        stateHandler.registrar.register(this);
        requestRender();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        stateHandler.registrar.unregister(this);
        detachState(stateHandler);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint("WrongThread")
    public void requestRender() {
        super.requestRender();
    }

    /**
     * Sets whether this view draws on the UI overlay canvas.
     */
    public void setWillDrawUi(boolean willDrawStickerUi) {
        willDrawUi = willDrawStickerUi;
        if (attached) {
            if (willDrawStickerUi) {
                showState.pendingLayers.add(this);
            } else {
                showState.pendingLayers.remove(this);
            }
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, final int format, final int w, final int h) {
        super.surfaceChanged(holder, format, w, h);
        runOnGlThread(new Runnable() {
            @Override
            public void run() {
                GlEnvironment.setViewport(0, 0, w, h);
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        surfaceLost = false;
        // TaskExecutor starts before the queued event marks the surface ready on the GL thread.
        TaskExecutor.getInstance().startRendering();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // The host is attached before the flag is set, so any work that runOnGlThread
                // releases finds it in place.
                GlEnvironment.attachHost(StateGLSurfaceView.this);
                glSurfaceReady = true;
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        surfaceLost = true;
        TaskExecutor.getInstance().stopRendering();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Resources are released on the GL thread before readiness is cleared.
                GlEnvironment.releaseAll();
                glSurfaceReady = false;
            }
        });
    }
}
