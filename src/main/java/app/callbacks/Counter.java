package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of TransformSettings_ORIENTATION_OFFSET: ITERABLE_ADAPTER calls onOrientationOffset of the listener collection once per listener it holds.
 */
public interface Counter<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Counter) iterable).onOrientationOffset(object);
        }
    };

    void onOrientationOffset(T value);
}
