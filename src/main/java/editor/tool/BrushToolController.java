/*
 * Routes editor callbacks to a BrushToolPanel. History events refresh its history buttons, and
 * brush and color events refresh its color option. Touch-end and revert events hand the panel to a
 * notifier whose listener saves the panel's local state. The add override replays these three
 * kinds of update for a newly added panel, according to flags held by the base class. The history
 * and color updates are posted to the main thread, while the save tracking is started inline.
 */
package editor.tool;

import ly.img.android.pesdk.ui.panels.BrushToolPanel;

import app.image.transform.DelayedNotifier;
import app.image.transform.TaskExecutor;
import app.callbacks.DeltaSink;
import app.callbacks.EventListener;
import app.callbacks.ItemEmitter;
import app.callbacks.ItemDispatcher;
import app.callbacks.LayerConsumer;
import app.callbacks.LayerSink;
import app.callbacks.SubscriberConsumer;
import app.callbacks.TrackerConsumer;
import app.ui.brush.BrushToolBase;

@Deprecated
public class BrushToolController extends BrushToolBase implements EventListener, DeltaSink, SubscriberConsumer, LayerConsumer, ItemEmitter, ItemDispatcher, TrackerConsumer, LayerSink {
    /**
     * Every touch-end and revert path feeds this one notifier, and its listener calls
     * saveLocalState on whatever panel it is given.
     */
    public DelayedNotifier<BrushToolPanel> brushPanelUpdater;

    public BrushToolController() {
        // A raw DelayedNotifier is used, so the listener receives Object and must cast it back to
        // BrushToolPanel.
        DelayedNotifier notifier = new DelayedNotifier<>();
        notifier.listener = new DelayedNotifier.Listener() {
            @Override
            public void onValueChanged(Object item) {
                ((BrushToolPanel) item).saveLocalState();
            }
        };
        brushPanelUpdater = notifier;
    }

    @Override
    public void onLayerTouchEnd(Object item) {
        final BrushToolPanel panel = (BrushToolPanel) item;
        // Passes 30 with the panel. The save itself happens only when the notifier invokes the
        // listener set up in the constructor.
        this.brushPanelUpdater.track(30, panel);
    }

    @Override
    public void onStateRevertedAsync(Object item) {
        final BrushToolPanel panel = (BrushToolPanel) item;
        panel.updateHistoryButtons(this.getHistoryState());
    }

    @Override
    public void onBrushColorRefresh(Object item) {
        final BrushToolPanel panel = (BrushToolPanel) item;
        panel.updateColorOption();
    }

    @Override
    public void onUndoAsync(Object item) {
        final BrushToolPanel panel = (BrushToolPanel) item;
        panel.updateHistoryButtons(this.getHistoryState());
    }

    @Override
    public synchronized void add(Object item) {
        final BrushToolPanel panel = (BrushToolPanel) item;
        super.add(panel);
        if (this.flags[this.getFlagIndex("HistoryState_UNDO")] || this.flags[this.getFlagIndex("HistoryState_REDO")] || this.flags[this.getFlagIndex("HistoryState_HISTORY_CREATED")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    panel.updateHistoryButtons(BrushToolController.this.getHistoryState());
                }
            });
        }

        // Unlike the other two replays, this one calls track directly on the calling thread
        // instead of posting a task.
        if (this.flags[this.getFlagIndex("EditorShowState_LAYER_TOUCH_END")]) {
            this.brushPanelUpdater.track(30, panel);
        }

        if (this.flags[this.getFlagIndex("BrushSettings_COLOR")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    panel.updateColorOption();
                }
            });
        }
    }

    @Override
    public void onStateReverted(Object item) {
        final BrushToolPanel panel = (BrushToolPanel) item;
        // A revert takes the same save path as a touch end, not the history-button path used by
        // onStateRevertedAsync.
        this.brushPanelUpdater.track(30, panel);
    }

    @Override
    public void onDelta(Object item) {
        final BrushToolPanel panel = (BrushToolPanel) item;
        panel.updateHistoryButtons(this.getHistoryState());
    }

    @Override
    public void onHistoryCreatedAsync(Object item) {
        final BrushToolPanel panel = (BrushToolPanel) item;
        panel.updateHistoryButtons(this.getHistoryState());
    }

    @Override
    public void onBrushRefresh(Object item) {
        final BrushToolPanel panel = (BrushToolPanel) item;
        panel.updateColorOption();
    }
}
