package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of TransformSettings_ASPECT: ITERABLE_ADAPTER calls onAspectAsync of the listener collection once per listener it holds.
 */
public interface CallbackHandler2<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((CallbackHandler2) iterable).onAspectAsync(object);
        }
    };

    void onAspectAsync(T value);
}
