package app.tasks.continuation;

public interface CancelableDispatcher<TResult> {

    void enqueue(Task<TResult> task);

    /**
     * It takes no task, so it applies to the dispatcher as a whole.
     */
    void cancel();
}
