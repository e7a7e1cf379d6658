package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ObviLixLayerSettings_CONFIG: FOR_EACH_ADAPTER calls onConfigAsync of the listener collection once per listener it holds.
 */
public interface BatchHandler<T> {
    ObjectListConsumer FOR_EACH_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((BatchHandler) iterable).onConfigAsync(object);
        }
    };

    void onConfigAsync(T value);
}
