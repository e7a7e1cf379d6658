/*
 * Base for editor layers that hold a current and a last transform and throttle redraws.
 * requestRender invalidates the overlay if the layer is visible, marks the preview dirty and posts
 * renderRunnable to the main handler. Until that runnable runs, further requests only set
 * invalidatePending, and the runnable then issues exactly one more request. The two flags are
 * volatile so that a write on one thread is seen on the other.
 */
package app.layer.render;

import android.graphics.Rect;

import app.image.transform.MotionTracker;
import app.image.transform.TaskExecutor;
import app.model.geometry.PooledMatrix;
import app.state.events.StateHandler;
import ly.img.android.pesdk.backend.layer.base.LayerBase;
import ly.img.android.pesdk.backend.model.state.EditorShowState;

public abstract class BaseLayer extends LayerBase {

    public PooledMatrix transform = PooledMatrix.obtainPermanent();
    public PooledMatrix lastTransform = PooledMatrix.obtainPermanent();
    public Rect viewRect = new Rect();
    public volatile boolean renderReady = true;
    public volatile boolean invalidatePending = false;
    public TaskExecutor.RunnableTask renderRunnable = new TaskExecutor.RunnableTask() {
        @Override
        public void run() {
            // The gate is reopened before the pending check so that the requestRender call below
            // passes it instead of being deferred again.
            renderReady = true;
            if (invalidatePending) {
                invalidatePending = false;
                requestRender();
            }
        }
    };

    public BaseLayer(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public void setTransform(PooledMatrix transform) {
        // Both matrices receive the same value, so right after a set the last and current
        // transforms agree.
        this.lastTransform.set(transform);
        this.transform.set(transform);
    }

    @Override
    public void setEffect(MotionTracker motionTracker) {

    }

    @Override
    public boolean handleTouch(MotionTracker motionTracker) {
        return false;
    }

    // Requests arriving before the posted runnable has run are coalesced into one follow-up request.
    public void requestRender() {
        if (renderReady) {
            renderReady = false;
            if (this.visible) {
                this.invalidateOverlay();
            }
            showState.dispatchEvent(EditorShowState.ShowStateEvent.PREVIEW_DIRTY);
            TaskExecutor.mainHandler.post(renderRunnable);
        } else {
            invalidatePending = true;
        }
    }

    public abstract void initRender();
}
