package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of TransformSettings_HORIZONTAL_FLIP: ITERABLE_ADAPTER36 calls onHorizontalFlipAsync of the listener collection once per listener it holds.
 */
public interface Sender2<T> {
    ObjectListConsumer ITERABLE_ADAPTER36 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Sender2) iterable).onHorizontalFlipAsync(object);
        }
    };

    void onHorizontalFlipAsync(T value);
}
