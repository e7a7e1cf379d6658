/*
 * Keeps each CropOverlay in step with stage and transform state. Stage-overlap changes and state
 * reverts make it check its scale, while aspect, rotation and entry callbacks toggle its fit. When
 * an overlay is added, changedFlags pick which of these refreshes to post to the main thread for
 * it.
 */
package app.focus;

import app.callbacks.EditorSettingsBase;
import app.callbacks.Receiver2;
import app.callbacks.StamperConsumer;
import app.callbacks.CallbackHandler2;
import app.callbacks.EntryHandler;
import app.callbacks.ValueAcceptor3;
import app.image.transform.TaskExecutor;

@Deprecated
public class OverlayToolHandler extends EditorSettingsBase implements Receiver2, StamperConsumer, CallbackHandler2, EntryHandler, ValueAcceptor3 {

    @Override
    public void onStageOverlapAsync(Object item) {
        CropOverlay cropOverlay = (CropOverlay) item;
        cropOverlay.checkScale();
    }


    @Override
    public void onRotationAsync(Object item) {
        CropOverlay cropOverlay = (CropOverlay) item;
        cropOverlay.toggleFit();
    }

    // Applies the already flagged stage and transform changes to the newly added overlay.
    @Override
    public synchronized void add(Object item) {
        final CropOverlay overlay = (CropOverlay) item;
        super.add(overlay);

        // Each refresh in add is posted through TaskExecutor.runOnMainThread, while the Async
        // callbacks call the overlay directly.
        if (this.changedFlags[this.getKeyIndex("EditorShowState_STAGE_OVERLAP")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    overlay.checkScale();
                }
            });
        }
        // Aspect and rotation each post their own toggleFit task, so with both flags set the new
        // overlay gets two toggleFit calls.
        if (this.changedFlags[this.getKeyIndex("TransformSettings_ASPECT")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    overlay.toggleFit();
                }
            });
        }
        if (this.changedFlags[this.getKeyIndex("TransformSettings_ROTATION")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    overlay.toggleFit();
                }
            });
        }
    }


    @Override
    public void onAspectAsync(Object item) {
        CropOverlay overlay = (CropOverlay) item;
        overlay.toggleFit();
    }

    /**
     * A revert only rechecks the scale; unlike the aspect, rotation and entry callbacks, it does
     * not toggle the fit.
     */
    @Override
    public void onStateRevertedAsync(Object item) {
        CropOverlay overlay = (CropOverlay) item;
        overlay.checkScale();
    }

    @Override
    public void onEntry(Object item) {
        CropOverlay overlay = (CropOverlay) item;
        overlay.toggleFit();
    }
}
