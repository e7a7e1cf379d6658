package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ObviLixLayerSettings_COLOR_FILTER: ITERABLE_ADAPTER calls onColorFilter of the listener collection once per listener it holds.
 */
public interface Subscriber3<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Subscriber3) iterable).onColorFilter(object);
        }
    };

    void onColorFilter(T value);
}
