package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of TransformSettings_ORIENTATION: ITERABLE_ADAPTER calls onOrientation of the listener collection once per listener it holds.
 */
public interface Loader<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Loader) iterable).onOrientation(object);
        }
    };

    void onOrientation(T value);
}
