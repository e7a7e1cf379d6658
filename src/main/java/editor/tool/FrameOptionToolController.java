/*
 * Drives a FrameOptionToolPanel from editor events. Undo, async revert and delta events update the
 * panel's item states and animate its seek slider, and frame config events call refresh.
 * Tool-stack events hand the panel to a notifier whose listener shows the panel's view group only
 * while the menu's current panel is this one. add repeats these updates for a new panel when the
 * matching base-class flags are set. It posts the history and visibility work to the main thread
 * and calls refresh inline.
 */
package editor.tool;

import android.view.ViewGroup;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;

import app.frame.ToolSettingsPanel;
import app.image.transform.DelayedNotifier;
import app.image.transform.TaskExecutor;
import app.callbacks.DeltaSink;
import app.callbacks.EventListener;
import app.callbacks.FrameConfigListener;
import app.callbacks.FrameRefreshListener;
import app.callbacks.ItemDispatcher;
import app.callbacks.LayerSink;
import app.callbacks.Refresher;
import app.callbacks.ToolStackListener;

@Deprecated
public class FrameOptionToolController extends ToolSettingsPanel implements EventListener, DeltaSink, ItemDispatcher, ToolStackListener, LayerSink, Refresher, FrameConfigListener, FrameRefreshListener {
    /**
     * Every tool-stack path goes through this one notifier, so the visibility decision is made
     * only in the constructor's listener.
     */
    public DelayedNotifier<FrameOptionToolPanel> framePanelVisibilityUpdater;

    public FrameOptionToolController() {
        DelayedNotifier notifier = new DelayedNotifier<>();
        notifier.listener = new DelayedNotifier.Listener() {
            @Override
            public void onValueChanged(Object item) {
                FrameOptionToolPanel panel = (FrameOptionToolPanel) item;
                boolean show = false;
                // uiStateMenu is loaded from settings on first use and cached in the base-class
                // field, so later calls reuse it.
                if (FrameOptionToolController.this.uiStateMenu == null) {
                    FrameOptionToolController.this.uiStateMenu = FrameOptionToolController.this.settings.getState(UiStateMenu.class);
                }
                UiStateMenu menuState = FrameOptionToolController.this.uiStateMenu;
                // The panel's view group is only visible while the menu reports this panel.
                if (panel.V0 != null) {
                    ViewGroup viewGroup = panel.V0;
                    if (menuState.getCurrentPanel() == panel) {
                        show = true;
                    }
                    // 0 and 4 are Android's View.VISIBLE and View.INVISIBLE, and INVISIBLE keeps
                    // the view's layout space. Example: if the menu's current panel is a different
                    // panel, show stays false and the group becomes invisible.
                    viewGroup.setVisibility(show ? 0 : 4);
                }
            }
        };
        framePanelVisibilityUpdater = notifier;
    }

    @Override
    public void onUndoAsync(Object item) {
        final FrameOptionToolPanel panel = (FrameOptionToolPanel) item;
        panel.updateItemStates(getHistoryState());
        panel.animateSeekSlider();
    }

    @Override
    public void onFrameConfigRefresh(Object item) {
        final FrameOptionToolPanel panel = (FrameOptionToolPanel) item;
        panel.refresh();
    }

    @Override
    public void onFrameRefresh(Object item) {
        final FrameOptionToolPanel panel = (FrameOptionToolPanel) item;
        panel.refresh();
    }

    @Override
    public void onStateRevertedAsync(Object item) {
        final FrameOptionToolPanel panel = (FrameOptionToolPanel) item;
        panel.updateItemStates(getHistoryState());
        panel.animateSeekSlider();
    }

    @Override
    public synchronized void add(Object item) {
        final FrameOptionToolPanel panel = (FrameOptionToolPanel) item;
        super.add(panel);
        // The posted replay calls only updateItemStates. The animateSeekSlider call that the undo,
        // revert and delta handlers add is not replayed.
        if (this.flags[this.getFlagIndex("HistoryState_UNDO")] || this.flags[this.getFlagIndex("HistoryState_REDO")] || this.flags[this.getFlagIndex("HistoryState_HISTORY_CREATED")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    panel.updateItemStates(FrameOptionToolController.this.getHistoryState());
                }
            });
        }

        // Frame config is refreshed directly on the calling thread, unlike the posted history and
        // tool-stack replays.
        if (this.flags[this.getFlagIndex("FrameSettings_FRAME_CONFIG")]) {
            panel.refresh();
        }

        if (this.flags[this.getFlagIndex("UiStateMenu_TOOL_STACK_CHANGED")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    // The task only hands the panel to the notifier, and the visibility check is
                    // done by the listener.
                    framePanelVisibilityUpdater.track(30, panel);
                }
            });
        }
    }

    @Override
    public void onDelta(Object item) {
        final FrameOptionToolPanel panel = (FrameOptionToolPanel) item;
        panel.updateItemStates(getHistoryState());
        panel.animateSeekSlider();
    }

    @Override
    public void refreshToolStack(Object item) {
        final FrameOptionToolPanel panel = (FrameOptionToolPanel) item;
        this.framePanelVisibilityUpdater.track(30, panel);
    }

    /**
     * Unlike restore, attach and update, a settings change calls only updateItemStates, not
     * animateSeekSlider.
     */
    @Override
    public void onHistoryCreatedAsync(Object item) {
        // This differs from onUndoAsync, onStateRevertedAsync and onDelta, which also call
        // animateSeekSlider.
        final FrameOptionToolPanel panel = (FrameOptionToolPanel) item;
        panel.updateItemStates(getHistoryState());
    }

    @Override
    public void onToolStackChanged(Object item) {
        final FrameOptionToolPanel panel = (FrameOptionToolPanel) item;
        this.framePanelVisibilityUpdater.track(30, panel);
    }
}
