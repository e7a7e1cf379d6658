/*
 * Keeps a MenuToolPanel in step with the editor. Panel lifecycle and settings events push the
 * current history state into the panel's item states. Visibility and tool-stack events hand the
 * panel to a notifier whose listener shows the panel's view group only while the menu reports it
 * as the current panel. add replays both updates for a new panel on the main thread when the
 * base-class tool-stack or history flags are set.
 */
package editor.tool;

import android.view.ViewGroup;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;

import app.editor.menu.MenuToolBase;
import app.image.transform.DelayedNotifier;
import app.image.transform.TaskExecutor;
import app.callbacks.DeltaSink;
import app.callbacks.EventListener;
import app.callbacks.ItemDispatcher;
import app.callbacks.LayerSink;
import app.callbacks.Refresher;
import app.callbacks.ToolStackListener;

@Deprecated
public class MenuToolController extends MenuToolBase implements EventListener, DeltaSink, ToolStackListener, ItemDispatcher, LayerSink, Refresher {
    /**
     * onVisibilityChanged, onToolStackChanged and the add replay all feed this notifier, so they
     * share one listener.
     */
    public DelayedNotifier<MenuToolPanel> menuPanelVisibilityUpdater;

    public MenuToolController() {
        DelayedNotifier notifier = new DelayedNotifier<>();
        notifier.listener = new DelayedNotifier.Listener() {
            @Override
            public void onValueChanged(Object item) {
                MenuToolPanel panel = (MenuToolPanel) item;
                boolean show = false;
                if (MenuToolController.this.uiStateMenu == null) {
                    // The menu state is fetched from settings once and cached, and every later
                    // call reuses the cached instance.
                    MenuToolController.this.uiStateMenu = MenuToolController.this.settings.getState(UiStateMenu.class);
                }
                UiStateMenu menuState = MenuToolController.this.uiStateMenu;
                // The panel's view group is only visible while the menu reports this panel.
                if (panel.c_3 != null) {
                    ViewGroup viewGroup = panel.c_3;
                    if (menuState.getCurrentPanel() == panel) {
                        show = true;
                    }
                    // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden group keeps its
                    // layout space. Nothing changes when c_3 is null.
                    viewGroup.setVisibility(show ? 0 : 4);
                }
            }
        };
        menuPanelVisibilityUpdater = notifier;
    }

    @Override
    public void onPanelRestored(Object item) {
        final MenuToolPanel panel = (MenuToolPanel) item;
        panel.updateItemStates(this.getHistoryState());
    }

    @Override
    public void onPanelAttached(Object item) {
        final MenuToolPanel panel = (MenuToolPanel) item;
        panel.updateItemStates(this.getHistoryState());
    }

    @Override
    public synchronized void add(Object item) {
        final MenuToolPanel panel = (MenuToolPanel) item;
        super.add(panel);
        // Here the tool-stack replay is checked before the history replay, so when both flags are
        // set the visibility task is posted first.
        if (this.flags[this.getFlagIndex("UiStateMenu_TOOL_STACK_CHANGED")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    menuPanelVisibilityUpdater.track(30, panel);
                }
            });
        }

        // Any of the three history flags posts one updateItemStates call, which reads the history
        // state when the task runs.
        if (this.flags[this.getFlagIndex("HistoryState_UNDO")] || this.flags[this.getFlagIndex("HistoryState_REDO")] || this.flags[this.getFlagIndex("HistoryState_HISTORY_CREATED")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    panel.updateItemStates(MenuToolController.this.getHistoryState());
                }
            });
        }
    }

    @Override
    public void onPanelUpdated(Object item) {
        final MenuToolPanel panel = (MenuToolPanel) item;
        panel.updateItemStates(this.getHistoryState());
    }

    @Override
    public void onVisibilityChanged(Object item) {
        final MenuToolPanel panel = (MenuToolPanel) item;
        // A visibility change takes the same path as a tool-stack change.
        this.menuPanelVisibilityUpdater.track(30, panel);
    }

    @Override
    public void onPanelSettingsChanged(Object item) {
        final MenuToolPanel panel = (MenuToolPanel) item;
        panel.updateItemStates(this.getHistoryState());
    }

    @Override
    public void onToolStackChanged(Object item) {
        final MenuToolPanel panel = (MenuToolPanel) item;
        this.menuPanelVisibilityUpdater.track(30, panel);
    }
}
