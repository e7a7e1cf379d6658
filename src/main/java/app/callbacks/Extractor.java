package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of TransformSettings_ORIENTATION: ITERABLE_ADAPTER calls onOrientationAsync of the listener collection once per listener it holds.
 */
public interface Extractor<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Extractor) iterable).onOrientationAsync(object);
        }
    };

    void onOrientationAsync(T value);
}
