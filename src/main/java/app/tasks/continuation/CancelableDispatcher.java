/*
 * Declares a contract for queuing tasks and cancelling that dispatch.
 */
package app.tasks.continuation;

import com.google.android.gms.tasks.Task;

public interface CancelableDispatcher<TResult> {

    void enqueue(Task<TResult> task);

    void cancel();
}
