package photo.sdk.core.events;

import app.callbacks.Sender2;

/**
 * A listener collection that the async TransformSettings_HORIZONTAL_FLIP event reaches through
 * Sender2: process is called once per listener it holds.
 */
public interface EventSender<T> extends Sender2<T> {

    void process(T value);

    @Override
    default void onHorizontalFlipAsync(T value) {
        process(value);
    }
}
