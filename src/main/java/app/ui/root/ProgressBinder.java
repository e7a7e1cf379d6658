package app.ui.root;

import ly.img.android.pesdk.ui.widgets.ProgressView;

import app.callbacks.CursorConsumer;
import app.callbacks.ElementHandler;
import app.callbacks.LayerReceiver;
import app.callbacks.PathHandler;
import app.editor.panels.EditorPanelBase;
import app.image.transform.TaskExecutor;

@Deprecated
public class ProgressBinder extends EditorPanelBase implements ElementHandler, PathHandler, LayerReceiver, CursorConsumer {

    /**
     * Calls updateIndeterminate then updateProgress, the same order in which add() posts them
     * when both the start/finish and the progress flags are set.
     */
    @Override
    public void resetProgress(final Object holder) {
        final ProgressView view = (ProgressView) holder;
        view.updateIndeterminate(getProgressState());
        view.updateProgress(getProgressState());
    }

    @Override
    public void updateProgress(final Object holder) {
        ((ProgressView) holder).updateProgress(getProgressState());
    }

    /**
     * Start and restart make the same updateIndeterminate call.
     */
    @Override
    public void startProgress(final Object holder) {
        ((ProgressView) holder).updateIndeterminate(getProgressState());
    }


    @Override
    public synchronized void add(final Object itemView) {
        final ProgressView view = (ProgressView) itemView;
        super.add(view);

        // Start and finish share one updateIndeterminate task. The progress flag posts a separate
        // updateProgress task. Each task reads the progress state when it runs.
        if (optionFlags[getIdentifier("ProgressState_EXPORT_START")]
                || optionFlags[getIdentifier("ProgressState_EXPORT_FINISH")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    view.updateIndeterminate(getProgressState());
                }
            });
        }
        if (optionFlags[getIdentifier("ProgressState_EXPORT_PROGRESS")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    view.updateProgress(getProgressState());
                }
            });
        }
    }

    @Override
    public void restartProgress(final Object holder) {
        ((ProgressView) holder).updateIndeterminate(getProgressState());
    }
}
