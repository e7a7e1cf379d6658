package app.tasks.continuation;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A success continuation in progress: the continuation to run on the previous task's result, and
 * the source of the task that ends the way the continuation's own task ends.
 */
public class ContinuationState<TResult, TContinuationResult>
        implements OnSuccessListener<TContinuationResult>, OnFailureListener, OnCanceledListener {
    public final SuccessContinuation<TResult, TContinuationResult> continuation;
    public final CompletionSource<TContinuationResult> completionSource = new CompletionSource<>();

    public ContinuationState(SuccessContinuation<TResult, TContinuationResult> continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onSuccess(TContinuationResult result) {
        completionSource.setResult(result);
    }

    @Override
    public void onFailure(Exception e) {
        completionSource.setException(e);
    }

    @Override
    public void onCanceled() {
        completionSource.setCanceled();
    }

    /**
     * A task completion source that can also end its task as canceled (through a cancellation
     * token the task was created with).
     */
    public static class CompletionSource<T> {
        public final CancellationTokenSource cancellation = new CancellationTokenSource();
        public final TaskCompletionSource<T> source = new TaskCompletionSource<>(cancellation.getToken());

        public void setResult(T result) {
            source.trySetResult(result);
        }

        public void setException(Exception e) {
            source.trySetException(e);
        }

        public void setCanceled() {
            cancellation.cancel();
        }

        public Task<T> getTask() {
            return source.getTask();
        }
    }
}
