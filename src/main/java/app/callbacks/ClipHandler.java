package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of EditorLoadSettings_SOURCE_IMAGE: ITERABLE_ADAPTER calls onSourceImageAsync of the listener collection once per listener it holds.
 */
public interface ClipHandler<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ClipHandler) iterable).onSourceImageAsync(object);
        }
    };

    void onSourceImageAsync(T value);
}
