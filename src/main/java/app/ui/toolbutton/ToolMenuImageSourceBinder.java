/*
 * Drives a save or accept image button from the menu and load states. Tool enter, leave,
 * leave-and-revert and menu-state refresh pass the button to visibilityUpdater with 30. The
 * updater's listener later sets VISIBLE or GONE, depending on whether the current panel can be
 * cancelled, and shows the save icon on the main menu and the confirm icon elsewhere.
 * Source-image-info and state-revert callbacks call updateVisibility with the load settings. add
 * registers the button and queues these same updates on the main thread according to its flags.
 */
package app.ui.toolbutton;

import android.view.View;

import com.evterex.R;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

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
public class ToolMenuImageSourceBinder extends EditorPanelBase implements TrackListener, NodeReceiver, ValueHandler2, Updater2, HookHandler, QueryHandler {

    /**
     * Shared by every image button this binder handles.
     */
    public DelayedNotifier<ToolMenuImageSource> visibilityUpdater = new DelayedNotifier<>();

    public ToolMenuImageSourceBinder() {
        visibilityUpdater.listener = new DelayedNotifier.Listener<ToolMenuImageSource>() {
            @Override
            public void onValueChanged(final ToolMenuImageSource toolButton) {
                UiStateMenu menu = toolButton.menuState;
                AbstractToolPanel toolPanel = menu != null ? menu.getCurrentPanel() : null;
                if (toolPanel == null || !toolPanel.isAttached()) {
                    // With no menu state, or with a missing or detached panel, both the visibility
                    // and the icon stay as they were.
                    return;
                }
                // This and updateVisibility both set the visibility, so whichever runs last wins.
                // For example, GONE here replaces an earlier INVISIBLE that came from broken load
                // settings.
                toolButton.setVisibility(toolPanel.isCancelable() ? View.VISIBLE : View.GONE);

                if ("brivatix_tool_mainmenu".equals(toolButton.menuState.getCurrentTool().id)) {
                    toolButton.setImageSource(ImageSource.create(R.drawable.brivatix_icon_save));
                } else {
                    toolButton.setImageSource(ImageSource.create(R.drawable.brivatix_icon_confirm));
                }
            }
        };
    }

    @Override
    public void onToolLeave(final Object toolButton) {
        visibilityUpdater.track(30, (ToolMenuImageSource) toolButton);
    }

    @Override
    public void onToolEnter(final Object toolButton) {
        visibilityUpdater.track(30, (ToolMenuImageSource) toolButton);
    }

    @Override
    public synchronized void add(final Object itemView) {
        final ToolMenuImageSource source = (ToolMenuImageSource) itemView;
        super.add(source);

        // The two checks are independent, so up to two tasks are posted: the load-settings update
        // first, then the tracking.
        if (optionFlags[getIdentifier("EditorLoadSettings_SOURCE_IMAGE_INFO")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    source.updateVisibility(getEditorLoadSettings());
                }
            });
        }

        // One task covers any combination of the three tool flags.
        if (optionFlags[getIdentifier("UiStateMenu_ENTER_TOOL")]
                || optionFlags[getIdentifier("UiStateMenu_LEAVE_TOOL")]
                || optionFlags[getIdentifier("UiStateMenu_LEAVE_AND_REVERT_TOOL")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    visibilityUpdater.track(30, source);
                }
            });
        }
    }

    @Override
    public void onToolLeaveAndRevert(final Object toolButton) {
        visibilityUpdater.track(30, (ToolMenuImageSource) toolButton);
    }

    @Override
    public void onSourceImageInfoAsync(final Object holder) {
        ((ToolMenuImageSource) holder).updateVisibility(getEditorLoadSettings());
    }

    /**
     * Same call as onSourceImageInfoAsync.
     */
    @Override
    public void onStateRevertedAsync(final Object holder) {
        ((ToolMenuImageSource) holder).updateVisibility(getEditorLoadSettings());
    }

    @Override
    public void refreshMenuState(final Object toolButton) {
        visibilityUpdater.track(30, (ToolMenuImageSource) toolButton);
    }
}
