package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ObviLixLayerSettings_PADDING: ITERABLE_ADAPTER calls onPaddingAsync of the listener collection once per listener it holds.
 */
public interface TransformConsumer<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((TransformConsumer) iterable).onPaddingAsync(object);
        }
    };

    void onPaddingAsync(T value);
}
