/*
 * Binds an editor root view to the progress state. Reset, start and restart each pass the current
 * progress state straight to the view's a method. add registers the view with the base panel, then
 * posts one main-thread task that makes the same call when the export start or finish flag is set.
 */
package app.ui.root;

import ly.img.android.pesdk.ui.widgets.EditorRootView;

import app.callbacks.CursorConsumer;
import app.callbacks.LayerReceiver;
import app.callbacks.PathHandler;
import app.editor.panels.EditorPanelBase;
import app.image.transform.TaskExecutor;

@Deprecated
public class EditorRootBinder extends EditorPanelBase implements PathHandler, LayerReceiver, CursorConsumer {

    @Override
    public void resetProgress(final Object holder) {
        ((EditorRootView) holder).a(getProgressState());
    }

    @Override
    public void startProgress(final Object holder) {
        ((EditorRootView) holder).a(getProgressState());
    }

    @Override
    public synchronized void add(final Object itemView) {
        final EditorRootView rootView = (EditorRootView) itemView;
        super.add(rootView);

        // The two flags share one task, so the view gets a single update even when both are set.
        // The state is read when that task runs.
        if (optionFlags[getIdentifier("ProgressState_EXPORT_START")]
                || optionFlags[getIdentifier("ProgressState_EXPORT_FINISH")]) {
            TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
                @Override
                public void run() {
                    rootView.a(getProgressState());
                }
            });
        }
    }

    @Override
    public void restartProgress(final Object holder) {
        ((EditorRootView) holder).a(getProgressState());
    }
}
