/*
 * Drives a StickerOptionToolPanel from editor events along four paths. Undo, delta and async
 * revert events update the panel's history options and then call refreshAfterUndoRedo. Sticker
 * refresh, save and panel-change events call refresh, saveColorChange or both. Touch-end and
 * synchronous revert events hand the panel to a saving notifier, and tool-stack events hand it to
 * a visibility notifier. add replays these updates for a new panel according to the base-class
 * flags.
 */
package editor.tool;

import android.view.ViewGroup;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;

import app.panel.mapping.StickerToolBase;
import app.image.transform.DelayedNotifier;
import app.image.transform.TaskExecutor;
import app.callbacks.BatchNotifier;
import app.callbacks.DeltaSink;
import app.callbacks.EventListener;
import app.callbacks.ItemEmitter;
import app.callbacks.ItemDispatcher;
import app.callbacks.LayerSink;
import app.callbacks.RankerConsumer;
import app.callbacks.Refresher;
import app.callbacks.StickerSignalReceiver;
import app.callbacks.ToolStackListener;
import app.callbacks.TrackerConsumer;
import app.callbacks.ValueFlusher;

@Deprecated
public class StickerOptionToolController extends StickerToolBase implements DeltaSink, BatchNotifier, StickerSignalReceiver, ValueFlusher, EventListener, RankerConsumer, ItemEmitter, ItemDispatcher, ToolStackListener, TrackerConsumer, LayerSink, Refresher {
    /**
     * Fed by onToolStackChanged, refreshToolStack and the tool-stack replay in add.
     */
    public DelayedNotifier<StickerOptionToolPanel> stickerVisibilityUpdater;
    /**
     * Fed by onLayerTouchEnd, onStateReverted and the touch-end replay in add; its listener calls
     * only saveLocalState.
     */
    public DelayedNotifier<StickerOptionToolPanel> stickerStateSaver;

    public StickerOptionToolController() {
        DelayedNotifier visibilityNotifier = new DelayedNotifier<>();
        visibilityNotifier.listener = new DelayedNotifier.Listener() {
            @Override
            public void onValueChanged(Object item) {
                StickerOptionToolPanel panel = (StickerOptionToolPanel) item;
                boolean show = false;
                if (StickerOptionToolController.this.menuState == null) {
                    // menuState comes from models on first use and is cached for later calls.
                    StickerOptionToolController.this.menuState = StickerOptionToolController.this.models.getState(UiStateMenu.class);
                }
                UiStateMenu menuState = StickerOptionToolController.this.menuState;
                // The panel's view group is only visible while the menu reports this panel.
                if (panel.W0 != null) {
                    ViewGroup viewGroup = panel.W0;
                    if (menuState.getCurrentPanel() == panel) {
                        show = true;
                    }
                    // A panel whose W0 is null is left untouched. Otherwise the group is set to
                    // View.VISIBLE (0) when the menu's current panel is this panel, and to
                    // View.INVISIBLE (4) when it is not.
                    viewGroup.setVisibility(show ? 0 : 4);
                }
            }
        };
        stickerVisibilityUpdater = visibilityNotifier;
        DelayedNotifier saveNotifier = new DelayedNotifier<>();
        saveNotifier.listener = new DelayedNotifier.Listener() {
            @Override
            public void onValueChanged(Object item) {
                ((StickerOptionToolPanel) item).saveLocalState();
            }
        };
        stickerStateSaver = saveNotifier;
    }

    @Override
    public void onLayerTouchEnd(Object item) {
        StickerOptionToolPanel panel = (StickerOptionToolPanel) item;
        this.stickerStateSaver.track(30, panel);
    }

    @Override
    public void onUndoAsync(Object item) {
        StickerOptionToolPanel panel = (StickerOptionToolPanel) item;
        // History options are updated first and refreshAfterUndoRedo second. onDelta and
        // onStateRevertedAsync make the same pair of calls in the same order.
        panel.updateHistoryOptions(getHistoryState());
        panel.refreshAfterUndoRedo();
    }

    @Override
    public void onStickerRefresh(Object item) {
        // This calls refresh alone and leaves color saving to the save events.
        StickerOptionToolPanel panel = (StickerOptionToolPanel) item;
        panel.refresh();
    }

    @Override
    public void onStickerRefreshAndSave(Object item) {
        StickerOptionToolPanel panel = (StickerOptionToolPanel) item;
        // Combines what onStickerRefresh and onStickerSaved do, calling refresh first and then
        // saveColorChange.
        panel.refresh();
        panel.saveColorChange();
    }

    @Override
    public void onStickerSaved(Object item) {
        StickerOptionToolPanel panel = (StickerOptionToolPanel) item;
        panel.saveColorChange();
    }

    @Override
    public void onDelta(Object item) {
        StickerOptionToolPanel panel = (StickerOptionToolPanel) item;
        panel.updateHistoryOptions(getHistoryState());
        panel.refreshAfterUndoRedo();
    }

    /**
     * The history, tool-stack and refreshAfterUndoRedo replays run later on the main thread. The
     * config refresh, the saveColorChange call and the touch-end save run inline, in that order.
     */
    @Override
    public synchronized void add(Object item) {
        final StickerOptionToolPanel panel = (StickerOptionToolPanel) item;
        super.add(panel);
        // The history replay reads getHistoryState inside the task, so it uses the state that is
        // current when the task runs.
        if (this.flags[this.getFlagIndex("HistoryState_UNDO")] || this.flags[this.getFlagIndex("HistoryState_REDO")] || this.flags[this.getFlagIndex("HistoryState_HISTORY_CREATED")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    panel.updateHistoryOptions(StickerOptionToolController.this.getHistoryState());
                }
            });
        }

        if (this.flags[this.getFlagIndex("UiStateMenu_TOOL_STACK_CHANGED")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    stickerVisibilityUpdater.track(30, panel);
                }
            });
        }

        // Only UNDO and REDO trigger refreshAfterUndoRedo here. HISTORY_CREATED triggers the
        // history replay above but not this one.
        if (this.flags[this.getFlagIndex("HistoryState_REDO")] || this.flags[this.getFlagIndex("HistoryState_UNDO")]) {
            // This task is posted after the history-options task, matching the call order in
            // onUndoAsync.
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    panel.refreshAfterUndoRedo();
                }
            });
        }

        // The config refresh runs inline on the calling thread, before the color save below.
        if (this.flags[this.getFlagIndex("ImageStickerLayerSettings_CONFIG")]) {
            panel.refresh();
        }

        // Either the ink or the tint color flag alone is enough to call saveColorChange.
        if (this.flags[this.getFlagIndex("ImageStickerLayerSettings_INK_COLOR")] || this.flags[this.getFlagIndex("ImageStickerLayerSettings_TINT_COLOR")]) {
            panel.saveColorChange();
        }

        if (this.flags[this.getFlagIndex("EditorShowState_LAYER_TOUCH_END")]) {
            // The touch-end replay starts the save notifier inline, last of all the replays.
            this.stickerStateSaver.track(30, panel);
        }
    }

    @Override
    public void onStateReverted(Object item) {
        StickerOptionToolPanel panel = (StickerOptionToolPanel) item;
        // A synchronous revert only tracks a save. The history update for a revert is done by
        // onStateRevertedAsync.
        this.stickerStateSaver.track(30, panel);
    }

    @Override
    public void onStateRevertedAsync(Object item) {
        StickerOptionToolPanel panel = (StickerOptionToolPanel) item;
        panel.updateHistoryOptions(getHistoryState());
        panel.refreshAfterUndoRedo();
    }

    @Override
    public void refreshToolStack(Object item) {
        StickerOptionToolPanel panel = (StickerOptionToolPanel) item;
        this.stickerVisibilityUpdater.track(30, panel);
    }

    /**
     * A new history calls only updateHistoryOptions, not the refreshAfterUndoRedo that undo, redo
     * and revert also run.
     */
    @Override
    public void onHistoryCreatedAsync(Object item) {
        StickerOptionToolPanel panel = (StickerOptionToolPanel) item;
        panel.updateHistoryOptions(getHistoryState());
    }

    @Override
    public void onStickerPanelChanged(Object item) {
        StickerOptionToolPanel panel = (StickerOptionToolPanel) item;
        // A panel change saves the color without the refresh that onStickerRefreshAndSave adds.
        panel.saveColorChange();
    }

    @Override
    public void onToolStackChanged(Object item) {
        StickerOptionToolPanel panel = (StickerOptionToolPanel) item;
        // This is the same notifier call as refreshToolStack, so both events end in one visibility
        // check.
        this.stickerVisibilityUpdater.track(30, panel);
    }
}
