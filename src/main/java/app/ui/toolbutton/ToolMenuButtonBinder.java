/*
 * Shows or hides a ToolMenuButton according to whether the current tool panel can be cancelled.
 * The tool enter, leave, leave-and-revert and menu-state refresh callbacks each hand the button to
 * visibilityUpdater with 30. The updater's listener later sets VISIBLE or GONE from the button's
 * cached menu state. add registers the button and queues the same tracking call on the main thread
 * when any tool flag is set.
 */
package app.ui.toolbutton;

import android.view.View;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

import app.callbacks.HookHandler;
import app.callbacks.QueryHandler;
import app.callbacks.Updater2;
import app.callbacks.ValueHandler2;
import app.editor.panels.EditorPanelBase;
import app.image.transform.DelayedNotifier;
import app.image.transform.TaskExecutor;

@Deprecated
public class ToolMenuButtonBinder extends EditorPanelBase implements ValueHandler2, Updater2, HookHandler, QueryHandler {

    /**
     * One notifier instance is shared by all buttons given to this binder.
     */
    public DelayedNotifier<ToolMenuButton> visibilityUpdater = new DelayedNotifier<>();

    public ToolMenuButtonBinder() {
        visibilityUpdater.listener = new DelayedNotifier.Listener<ToolMenuButton>() {
            @Override
            public void onValueChanged(final ToolMenuButton toolButton) {
                // The button's menuState is null before attach and after detach, so at those times
                // the button is left as it is.
                UiStateMenu menu = toolButton.menuState;
                AbstractToolPanel toolPanel = menu != null ? menu.getCurrentPanel() : null;
                // A missing or detached panel also leaves the visibility unchanged.
                if (toolPanel == null || !toolPanel.isAttached()) {
                    return;
                }
                toolButton.setVisibility(toolPanel.isCancelable() ? View.VISIBLE : View.GONE);
            }
        };
    }

    @Override
    public void onToolLeave(final Object toolButton) {
        visibilityUpdater.track(30, (ToolMenuButton) toolButton);
    }

    @Override
    public void onToolEnter(final Object toolButton) {
        visibilityUpdater.track(30, (ToolMenuButton) toolButton);
    }

    @Override
    public synchronized void add(final Object itemView) {
        final ToolMenuButton button = (ToolMenuButton) itemView;
        super.add(button);

        // One task covers any mix of the three flags, so adding a button queues at most one
        // tracking call.
        if (optionFlags[getIdentifier("UiStateMenu_ENTER_TOOL")]
                || optionFlags[getIdentifier("UiStateMenu_LEAVE_TOOL")]
                || optionFlags[getIdentifier("UiStateMenu_LEAVE_AND_REVERT_TOOL")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    visibilityUpdater.track(30,button);
                }
            });
        }
    }

    @Override
    public void onToolLeaveAndRevert(final Object toolButton) {
        visibilityUpdater.track(30, (ToolMenuButton) toolButton);
    }

    @Override
    public void refreshMenuState(final Object toolButton) {
        visibilityUpdater.track(30, (ToolMenuButton) toolButton);
    }
}
