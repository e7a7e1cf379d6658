package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of TextLayerSettings_COLOR_FILTER: ITERABLE_ADAPTER calls onColorFilter of the listener collection once per listener it holds.
 */
public interface Binder2<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Binder2) iterable).onColorFilter(object);
        }
    };

    void onColorFilter(T value);
}
