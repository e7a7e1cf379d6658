package photo.sdk.core.events;

import app.callbacks.BatchSubscriber;
import app.callbacks.EventListener;
import app.callbacks.ItemDispatcher;
import app.callbacks.LayerSink;
import app.callbacks.Refresher;
import app.callbacks.Replicator;
import app.callbacks.ToolStackListener;
import app.callbacks.TrackEmitter;
import app.callbacks.TrackerConsumer;

/**
 * A listener collection of the history, the text layer's settings and the tool stack, under the
 * names the text tool's presenter gives its handlers: the tool stack changed (update when sent,
 * refresh when delivered), the text layer's config changed or was reverted (replicate when sent,
 * queue when delivered), and the history was undone, created or reverted (forward, dispatch and
 * deliver, all delivered on the main thread).
 */
public interface StateUpdater<T> extends ToolStackListener<T>, Refresher<T>, Replicator<T>, BatchSubscriber<T>,
        TrackEmitter<T>, TrackerConsumer<T>, LayerSink<T>, ItemDispatcher<T>, EventListener<T> {

    void update(T value);

    void refresh(T value);

    void replicate(T value);

    void queue(T value);

    void forward(T value);

    void dispatch(T value);

    void deliver(T value);

    @Override
    default void onToolStackChanged(T value) {
        update(value);
    }

    @Override
    default void refreshToolStack(T value) {
        refresh(value);
    }

    @Override
    default void onConfig(T value) {
        replicate(value);
    }

    @Override
    default void onConfigAsync(T value) {
        queue(value);
    }

    /** The text layer's or the show state's state was reverted: the panel shows the config again. */
    @Override
    default void onStateReverted(T value) {
        replicate(value);
    }

    @Override
    default void onUndoAsync(T value) {
        forward(value);
    }

    @Override
    default void onHistoryCreatedAsync(T value) {
        dispatch(value);
    }

    @Override
    default void onStateRevertedAsync(T value) {
        deliver(value);
    }
}
