/*
 * Runs a continuation on a finished task and settles a shared completion source with the result.
 * Failures, cancellation or a null return settle state.completionSource at once; a returned task
 * is instead watched, and its outcome is forwarded to state on the main thread.
 */
package app.tasks.continuation;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.CancellationException;

public final class ContinuationRunner implements Runnable {
    public final ContinuationState state;
    public final Task previousTask;

    public ContinuationRunner(ContinuationState state, Task previousTask) {
        this.state = state;
        this.previousTask = previousTask;
    }

    @Override
    public final void run() {
        Task next;
        try {
            // getResult throws RuntimeExecutionException for a failed task and
            // CancellationException for a canceled one, so each outcome reaches a catch below;
            // previousTask must already be complete.
            next = state.continuation.then(previousTask.getResult());
        } catch (RuntimeExecutionException taskException) {
            // Passes on the task's own failure when it is an Exception, rather than the wrapper.
            if (taskException.getCause() instanceof Exception) {
                state.completionSource.setException((Exception) taskException.getCause());
            } else {
                state.completionSource.setException(taskException);
            }
            return;

        } catch (CancellationException e) {
            state.completionSource.setCanceled();
            return;

        } catch (Exception e) {
            state.completionSource.setException(e);
            return;
        }

        // A null task cannot be observed, so it counts as a failure instead of leaving the source
        // unsettled.
        if (next == null) {
            state.completionSource.setException(new NullPointerException("Continuation returned null"));
            return;
        }

        // Forward the outcome of the task returned by the continuation to the state.
        next.addOnSuccessListener(TaskExecutors.MAIN_THREAD, (OnSuccessListener) state);
        next.addOnFailureListener(TaskExecutors.MAIN_THREAD, (OnFailureListener) state);
        next.addOnCanceledListener(TaskExecutors.MAIN_THREAD, (OnCanceledListener) state);
    }
}
