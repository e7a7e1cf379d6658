/*
 * Forwards editor events to an AdjustmentToolPanel. History-related events push the current
 * history state into the panel, and reset-type events refresh its seek slider. Every handler casts
 * its argument to AdjustmentToolPanel, so an argument of any other type throws ClassCastException.
 * When a panel is added, flags already set in the base class decide which of these same updates
 * are posted to the main thread for it.
 */
package editor.tool;

import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;

import app.image.transform.TaskExecutor;
import app.callbacks.DeltaSink;
import app.callbacks.DrainerConsumer;
import app.callbacks.EventListener;
import app.callbacks.ItemDispatcher;
import app.callbacks.LayerSink;
import app.ui.resources.AdjustmentToolBase;

@Deprecated
public class AdjustmentToolController extends AdjustmentToolBase implements EventListener, DrainerConsumer, DeltaSink, ItemDispatcher, LayerSink {
    public AdjustmentToolController() {
    }

    @Override
    public void onPanelRestored(Object item) {
        final AdjustmentToolPanel panel = (AdjustmentToolPanel) item;
        panel.updateHistoryState(this.getHistoryState());
    }

    @Override
    public void onPanelAttached(Object item) {
        final AdjustmentToolPanel panel = (AdjustmentToolPanel) item;
        panel.updateHistoryState(this.getHistoryState());
    }

    @Override
    public synchronized void add(Object item) {
        final AdjustmentToolPanel panel = (AdjustmentToolPanel) item;
        super.add(panel);
        // Any one of the undo, redo or history-created flags is enough. The history state is read
        // inside the task, so the panel gets the value that is current when the task runs, not
        // when add was called.
        if (this.flags[this.getFlagIndex("HistoryState_UNDO")] || this.flags[this.getFlagIndex("HistoryState_REDO")] || this.flags[this.getFlagIndex("HistoryState_HISTORY_CREATED")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    panel.updateHistoryState(AdjustmentToolController.this.getHistoryState());
                }
            });
        }

        // A set revert flag posts only a seek-slider refresh, not a history update.
        if (this.flags[this.getFlagIndex("ColorAdjustmentSettings_STATE_REVERTED")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    panel.updateSeekSlider();
                }
            });
        }
    }

    @Override
    public void onPanelUpdated(Object item) {
        final AdjustmentToolPanel panel = (AdjustmentToolPanel) item;
        panel.updateHistoryState(this.getHistoryState());
    }

    @Override
    public void onPanelSettingsChanged(Object item) {
        final AdjustmentToolPanel panel = (AdjustmentToolPanel) item;
        panel.updateHistoryState(this.getHistoryState());
    }

    @Override
    public void onPanelReset(Object item) {
        final AdjustmentToolPanel panel = (AdjustmentToolPanel) item;
        panel.updateSeekSlider();
        panel.updateSeekSlider();
    }
}
