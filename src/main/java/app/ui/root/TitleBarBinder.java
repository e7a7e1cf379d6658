package app.ui.root;

import ly.img.android.pesdk.ui.widgets.BrivaTixTitleBar;

import app.callbacks.HookHandler;
import app.callbacks.QueryHandler;
import app.callbacks.Updater2;
import app.callbacks.ValueHandler2;
import app.editor.panels.EditorPanelBase;
import app.image.transform.TaskExecutor;

@Deprecated
public class TitleBarBinder extends EditorPanelBase implements ValueHandler2, Updater2, HookHandler, QueryHandler {

    /**
     * Leave and leave-and-revert both call setTitleFromState(). Only entering calls
     * setTitleFromStateAnimated().
     */
    @Override
    public void onToolLeave(final Object holder) {
        ((BrivaTixTitleBar) holder).setTitleFromState();
    }

    @Override
    public void onToolEnter(final Object holder) {
        ((BrivaTixTitleBar) holder).setTitleFromStateAnimated();
    }

    @Override
    public synchronized void add(final Object itemView) {
        final BrivaTixTitleBar titleBar = (BrivaTixTitleBar) itemView;
        super.add(titleBar);

        // Enter and leave are checked separately, so two tasks can be queued: enter's first, then leave's.
        // Leave and leave-and-revert share one task.
        if (optionFlags[getIdentifier("UiStateMenu_ENTER_TOOL")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    titleBar.setTitleFromStateAnimated();
                }
            });
        }
        if (optionFlags[getIdentifier("UiStateMenu_LEAVE_TOOL")]
                || optionFlags[getIdentifier("UiStateMenu_LEAVE_AND_REVERT_TOOL")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    titleBar.setTitleFromState();
                }
            });
        }
    }

    @Override
    public void onToolLeaveAndRevert(final Object holder) {
        ((BrivaTixTitleBar) holder).setTitleFromState();
    }

    /**
     * Calls setTitleFromStateAnimated() before setTitleFromState(), the same order in which add()
     * posts them when both flag groups are set.
     */
    @Override
    public void refreshMenuState(final Object holder) {
        final BrivaTixTitleBar titleBar = (BrivaTixTitleBar) holder;
        titleBar.setTitleFromStateAnimated();
        titleBar.setTitleFromState();
    }
}
