package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of TransformSettings_ORIENTATION_OFFSET: FOR_EACH_ADAPTER calls onOrientationOffsetAsync of the listener collection once per listener it holds.
 */
public interface BatchObserver<T> {
    ObjectListConsumer FOR_EACH_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((BatchObserver) iterable).onOrientationOffsetAsync(object);
        }
    };

    void onOrientationOffsetAsync(T value);
}
