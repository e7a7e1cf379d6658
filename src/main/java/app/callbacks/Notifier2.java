package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of TransformSettings_HORIZONTAL_FLIP: ITERABLE_ADAPTER calls onHorizontalFlip of the listener collection once per listener it holds.
 */
public interface Notifier2<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Notifier2) iterable).onHorizontalFlip(object);
        }
    };

    void onHorizontalFlip(T value);
}
