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
     * Leave and leave-and-revert both call b(). Only entering calls a().
     */
    @Override
    public void onToolLeave(final Object holder) {
        ((BrivaTixTitleBar) holder).b();
    }

    @Override
    public void onToolEnter(final Object holder) {
        ((BrivaTixTitleBar) holder).a();
    }

    @Override
    public synchronized void add(final Object itemView) {
        final BrivaTixTitleBar titleBar = (BrivaTixTitleBar) itemView;
        super.add(titleBar);

        // Enter and leave are checked separately, so two tasks can be queued: a() first, then b().
        // Leave and leave-and-revert share one task.
        if (optionFlags[getIdentifier("UiStateMenu_ENTER_TOOL")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    titleBar.a();
                }
            });
        }
        if (optionFlags[getIdentifier("UiStateMenu_LEAVE_TOOL")]
                || optionFlags[getIdentifier("UiStateMenu_LEAVE_AND_REVERT_TOOL")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    titleBar.b();
                }
            });
        }
    }

    @Override
    public void onToolLeaveAndRevert(final Object holder) {
        ((BrivaTixTitleBar) holder).b();
    }

    /**
     * Calls a() before b(), the same order in which add() posts them when both flag groups are
     * set.
     */
    @Override
    public void refreshMenuState(final Object holder) {
        final BrivaTixTitleBar titleBar = (BrivaTixTitleBar) holder;
        titleBar.a();
        titleBar.b();
    }
}
