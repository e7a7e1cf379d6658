package photo.sdk.core.events;

import app.callbacks.CallbackHandler2;

/**
 * A listener collection that the async TransformSettings_ASPECT event reaches through
 * CallbackHandler2: handle is called once per listener it holds.
 */
public interface CallbackHandler<T> extends CallbackHandler2<T> {

    void handle(T value);

    @Override
    default void onAspectAsync(T value) {
        handle(value);
    }
}
