package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ObviLixLayerSettings_CONFIG: ITERABLE_ADAPTER calls onConfig of the listener collection once per listener it holds.
 */
public interface Sorter<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Sorter) iterable).onConfig(object);
        }
    };

    void onConfig(T value);
}
