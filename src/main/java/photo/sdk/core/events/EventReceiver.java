package photo.sdk.core.events;

import app.callbacks.ItemConsumer;
import app.callbacks.ItemEmitter;
import app.callbacks.LayerObserver;
import app.callbacks.Validator;

/**
 * A listener collection of the stage's layer gestures, under the names the text tool's presenter
 * gives its handlers: a double tap on a layer (receive when the event is sent, accept when it is
 * delivered on the main thread) and the end of a touch (save, and apply when delivered).
 */
public interface EventReceiver<T> extends Validator<T>, ItemConsumer<T>, ItemEmitter<T>, LayerObserver<T> {

    void receive(T value);

    void accept(T value);

    void save(T value);

    void apply(T value);

    @Override
    default void validate(T value) {
        receive(value);
    }

    @Override
    default void onLayerDoubleTappedAsync(T value) {
        accept(value);
    }

    @Override
    default void onLayerTouchEnd(T value) {
        save(value);
    }

    @Override
    default void onLayerTouchEndAsync(T value) {
        apply(value);
    }
}
