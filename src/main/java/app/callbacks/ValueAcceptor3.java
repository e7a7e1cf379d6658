package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of TransformSettings_ROTATION: FOR_EACH_ADAPTER calls onRotationAsync of the listener collection once per listener it holds.
 */
public interface ValueAcceptor3<T> {
    ObjectListConsumer FOR_EACH_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ValueAcceptor3) iterable).onRotationAsync(object);
        }
    };

    void onRotationAsync(T value);
}
