/*
 * Connects an ObviLixOptionToolPanel to editor events along four paths. Lifecycle and settings
 * events apply the current history state to the panel. Layer events hand the panel to a saving
 * notifier whose listener calls saveLocalState. Visibility and tool-stack events hand it to a
 * second notifier whose listener shows the panel's view group only while the menu reports it as
 * the current panel. Reset and refresh events call openObviLixMenu. add replays the save, history
 * and visibility paths for a new panel when the matching entries in enabledFlags are set.
 */
package editor.tool;

import android.view.ViewGroup;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel;

import app.panel.options.ObviLixToolBase;
import app.image.transform.DelayedNotifier;
import app.image.transform.TaskExecutor;
import app.callbacks.DeltaSink;
import app.callbacks.EventListener;
import app.callbacks.ItemConsumer;
import app.callbacks.ItemEmitter;
import app.callbacks.ItemDispatcher;
import app.callbacks.LayerSink;
import app.callbacks.Refresher;
import app.callbacks.ObviLixReceiver;
import app.callbacks.ToolStackListener;
import app.callbacks.TrackerConsumer;

/**
 * Every handler casts its item to ObviLixOptionToolPanel. Local saves and visibility go through
 * separate notifiers.
 */
@Deprecated
public class ObviLixOptionToolController extends ObviLixToolBase implements EventListener, ItemConsumer, DeltaSink, ObviLixReceiver, ItemEmitter, TrackerConsumer, ItemDispatcher, ToolStackListener, LayerSink, Refresher {
    /**
     * Only onVisibilityChanged, onToolStackChanged and the add replay feed this notifier.
     */
    public DelayedNotifier<ObviLixOptionToolPanel> obviLixVisibilityUpdater;
    /**
     * Fed by onLayerSettingsChanged, onLayerStateChanged and the touch-end replay in add; its
     * listener only calls saveLocalState.
     */
    public DelayedNotifier<ObviLixOptionToolPanel> obviLixStateSaver;

    public ObviLixOptionToolController() {
        // The saver is built before the visibility notifier, and each of the two gets its own
        // listener.
        DelayedNotifier saveNotifier = new DelayedNotifier<>();
        saveNotifier.listener = new DelayedNotifier.Listener() {
            @Override
            public void onValueChanged(Object item) {
                ((ObviLixOptionToolPanel) item).saveLocalState();
            }
        };
        obviLixStateSaver = saveNotifier;
        DelayedNotifier visibilityNotifier = new DelayedNotifier<>();
        visibilityNotifier.listener = new DelayedNotifier.Listener() {
            @Override
            public void onValueChanged(Object value) {
                ObviLixOptionToolPanel item = (ObviLixOptionToolPanel) value;
                boolean show = false;
                if (ObviLixOptionToolController.this.menuState == null) {
                    // menuState is loaded from editorState on first use and then reused for every
                    // later visibility check.
                    ObviLixOptionToolController.this.menuState = ObviLixOptionToolController.this.editorState.getState(UiStateMenu.class);
                }
                UiStateMenu menuState = ObviLixOptionToolController.this.menuState;
                // The panel's view group is only visible while the menu reports this panel.
                if (item.c_3 != null) {
                    ViewGroup viewGroup = item.c_3;
                    if (menuState.getCurrentPanel() == item) {
                        show = true;
                    }
                    // Worked case: when the menu's current panel is this one, show becomes true
                    // and the group gets 0 (View.VISIBLE). For any other panel it gets 4
                    // (View.INVISIBLE).
                    viewGroup.setVisibility(show ? 0 : 4);
                }
            }
        };
        obviLixVisibilityUpdater = visibilityNotifier;
    }

    @Override
    public void onLayerSettingsChanged(Object item) {
        ObviLixOptionToolPanel panel = (ObviLixOptionToolPanel) item;
        this.obviLixStateSaver.track(30, panel);
    }

    @Override
    public void onPanelRestored(Object item) {
        ((ObviLixOptionToolPanel) item).applyHistoryState(getHistoryState());
    }

    @Override
    public void onObviLixReset(Object item) {
        // Reset and refresh both end in openObviLixMenu, with no history update.
        ObviLixOptionToolPanel panel = (ObviLixOptionToolPanel) item;
        panel.openObviLixMenu();
    }

    @Override
    public void onObviLixRefresh(Object item) {
        ObviLixOptionToolPanel panel = (ObviLixOptionToolPanel) item;
        panel.openObviLixMenu();
    }

    @Override
    public void onPanelAttached(Object item) {
        ((ObviLixOptionToolPanel) item).applyHistoryState(getHistoryState());
    }

    @Override
    public synchronized void add(Object item) {
        final ObviLixOptionToolPanel panel = (ObviLixOptionToolPanel) item;
        super.add(panel);
        // The save replay is started inline, before the history and visibility replays are posted
        // to the main thread.
        if (this.enabledFlags[this.getFlagIndex("EditorShowState_LAYER_TOUCH_END")]) {
            this.obviLixStateSaver.track(30, panel);
        }

        // Any one of undo, redo or history-created posts a single applyHistoryState task, and the
        // state is read when the task runs.
        if (this.enabledFlags[this.getFlagIndex("HistoryState_UNDO")] || this.enabledFlags[this.getFlagIndex("HistoryState_REDO")] || this.enabledFlags[this.getFlagIndex("HistoryState_HISTORY_CREATED")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    panel.applyHistoryState(ObviLixOptionToolController.this.getHistoryState());
                }
            });
        }

        if (this.enabledFlags[this.getFlagIndex("UiStateMenu_TOOL_STACK_CHANGED")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    obviLixVisibilityUpdater.track(30, panel);
                }
            });
        }
    }

    @Override
    public void onLayerStateChanged(Object item) {
        ObviLixOptionToolPanel panel = (ObviLixOptionToolPanel) item;
        this.obviLixStateSaver.track(30, panel);
    }

    @Override
    public void onPanelUpdated(Object item) {
        ObviLixOptionToolPanel panel = (ObviLixOptionToolPanel) item;
        // This is the same update as restore and attach, with the history state read at call time
        // on the caller's thread.
        panel.applyHistoryState(getHistoryState());
    }

    @Override
    public void onVisibilityChanged(Object item) {
        ObviLixOptionToolPanel panel = (ObviLixOptionToolPanel) item;
        this.obviLixVisibilityUpdater.track(30, panel);
    }

    @Override
    public void onPanelSettingsChanged(Object item) {
        ObviLixOptionToolPanel panel = (ObviLixOptionToolPanel) item;
        panel.applyHistoryState(getHistoryState());
    }

    @Override
    public void onToolStackChanged(Object item) {
        ObviLixOptionToolPanel panel = (ObviLixOptionToolPanel) item;
        this.obviLixVisibilityUpdater.track(30, panel);
    }
}
