package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of TextLayerSettings_CONFIG: ITERABLE_ADAPTER calls onConfig of the listener collection once per listener it holds.
 */
public interface Replicator<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Replicator) iterable).onConfig(object);
        }
    };

    void onConfig(T value);
}
