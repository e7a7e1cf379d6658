/*
 * Drives an accept text button from the menu and load states. Tool enter, leave, leave-and-revert
 * and menu-state refresh all hand the button to visibilityUpdater with 30. The updater's listener
 * later shows or hides the button, depending on whether the current panel can be cancelled, and
 * picks its text. Source callbacks pass the editor load settings to the button's a method. add
 * registers the button and queues these same calls on the main thread according to its flags.
 */
package app.ui.toolbutton;

import android.view.View;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptTextButton;

import app.callbacks.HookHandler;
import app.callbacks.NodeReceiver;
import app.callbacks.QueryHandler;
import app.callbacks.TrackListener;
import app.callbacks.Updater2;
import app.callbacks.ValueHandler2;
import app.editor.panels.EditorPanelBase;
import app.image.transform.DelayedNotifier;
import app.image.transform.TaskExecutor;

@Deprecated
public class AcceptButtonBinder extends EditorPanelBase implements TrackListener, NodeReceiver, ValueHandler2, Updater2, HookHandler, QueryHandler {

    /**
     * One notifier serves every button this binder handles; its listener is given the tracked
     * button.
     */
    public DelayedNotifier<AcceptTextButton> visibilityUpdater = new DelayedNotifier<>();

    public AcceptButtonBinder() {
        visibilityUpdater.listener = new DelayedNotifier.Listener<AcceptTextButton>() {
            @Override
            public void onValueChanged(final AcceptTextButton toolButton) {
                UiStateMenu menu = toolButton.c;
                AbstractToolPanel toolPanel = menu != null ? menu.getCurrentPanel() : null;
                // With no menu state, or with a missing or detached panel, the button keeps its
                // previous visibility and text.
                if (toolPanel == null || !toolPanel.isAttached()) {
                    return;
                }
                toolButton.setVisibility(toolPanel.isCancelable() ? View.VISIBLE : View.GONE);

                // On the main menu the button's b field becomes its text, and on any other tool
                // its a field does; c was checked non-null above.
                if ("brivatix_tool_mainmenu".equals(toolButton.c.getCurrentTool().id)) {
                    toolButton.setText(toolButton.b);
                } else {
                    toolButton.setText(toolButton.a);
                }
            }
        };
    }

    @Override
    public void onToolLeave(final Object toolButton) {
        visibilityUpdater.track(30, (AcceptTextButton) toolButton);
    }

    @Override
    public void onToolEnter(final Object toolButton) {
        visibilityUpdater.track(30, (AcceptTextButton) toolButton);
    }

    @Override
    public synchronized void add(final Object itemView) {
        final AcceptTextButton button = (AcceptTextButton) itemView;
        super.add(button);

        // The load-settings flag and the tool flags are checked independently, so up to two tasks
        // are posted, the load-settings call first.
        if (optionFlags[getIdentifier("EditorLoadSettings_SOURCE_IMAGE_INFO")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    button.a(getEditorLoadSettings());
                }
            });
        }

        // Any one of the three tool flags is enough, and all three together still queue only one
        // tracking task.
        if (optionFlags[getIdentifier("UiStateMenu_ENTER_TOOL")]
                || optionFlags[getIdentifier("UiStateMenu_LEAVE_TOOL")]
                || optionFlags[getIdentifier("UiStateMenu_LEAVE_AND_REVERT_TOOL")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    visibilityUpdater.track(30, button);
                }
            });
        }
    }

    @Override
    public void onToolLeaveAndRevert(final Object toolButton) {
        visibilityUpdater.track(30, (AcceptTextButton) toolButton);
    }

    @Override
    public void refreshSource(final Object holder) {
        ((AcceptTextButton) holder).a(getEditorLoadSettings());
    }

    @Override
    public void onSourceChanged(final Object holder) {
        ((AcceptTextButton) holder).a(getEditorLoadSettings());
    }

    @Override
    public void refreshMenuState(final Object toolButton) {
        visibilityUpdater.track(30, (AcceptTextButton) toolButton);
    }
}
