/*
 * Keeps each FocusOverlay in step with focus settings. Position, gradient-radius and heartbeat
 * callbacks show the overlay's handles, mode changes reset its focus, intensity changes update its
 * intensity, and a state revert does both of the last two. When an overlay is added, changedFlags
 * decide which of these updates to replay on it.
 */
package app.focus;

import app.callbacks.Heartbeat;
import app.callbacks.ItemReceiver;
import app.callbacks.LayerEmitter;
import app.callbacks.MessageHandler;
import app.callbacks.FieldHandler;
import app.callbacks.ActionHandler;
import app.image.transform.TaskExecutor;
import app.tool.focus.FocusToolBase;

@Deprecated
public class FocusToolHandler extends FocusToolBase implements MessageHandler, FieldHandler, ItemReceiver, ActionHandler, Heartbeat, LayerEmitter {


    @Override
    public void onBeat(Object item) {
        FocusOverlay snapshot = (FocusOverlay) item;
        snapshot.showHandles(true);
    }

    @Override
    public void onModeAsync(Object item) {
        FocusOverlay overlay = (FocusOverlay) item;
        overlay.resetFocus();
    }

    @Override
    public void onGradientRadiusAsync(Object item) {
        FocusOverlay snapshot = (FocusOverlay) item;
        snapshot.showHandles(true);
    }

    @Override
    public void onIntensityAsync(Object item) {
        FocusOverlay snapshot = (FocusOverlay) item;
        snapshot.updateIntensity();
    }

    // Applies the already flagged focus changes to the newly added overlay.
    @Override
    public synchronized void add(Object item) {
        final FocusOverlay focusOverlay = (FocusOverlay) item;
        super.add(focusOverlay);

        // Focus reset and intensity update are posted to the main thread through TaskExecutor,
        // while showing handles runs at once on the calling thread; focusOverlay is final so the
        // anonymous tasks can capture it.
        if (changedFlags[getKeyIndex("FocusSettings_MODE")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    focusOverlay.resetFocus();
                }
            });
        }
        // Either flag is enough to show the handles, as onGradientRadiusAsync and onPositionAsync
        // each do.
        if (changedFlags[getKeyIndex("FocusSettings_GRADIENT_RADIUS")] || changedFlags[getKeyIndex("FocusSettings_POSITION")]) {
            focusOverlay.showHandles(true);
        }

        if (changedFlags[getKeyIndex("FocusSettings_INTENSITY")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    focusOverlay.updateIntensity();
                }
            });
        }
    }

    @Override
    public void onPositionAsync(Object item) {
        FocusOverlay snapshot = (FocusOverlay) item;
        snapshot.showHandles(true);
    }

    @Override
    public void onStateRevertedAsync(Object item) {
        FocusOverlay overlay = (FocusOverlay) item;
        // Both refreshes run directly here, not posted to the main thread as add does.
        overlay.resetFocus();
        overlay.updateIntensity();
    }
}
