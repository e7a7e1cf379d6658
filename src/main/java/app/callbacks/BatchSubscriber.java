package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of TextLayerSettings_CONFIG: FOR_EACH_ADAPTER calls onConfigAsync of the listener collection once per listener it holds.
 */
public interface BatchSubscriber<T> {
    ObjectListConsumer FOR_EACH_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((BatchSubscriber) iterable).onConfigAsync(object);
        }
    };

    void onConfigAsync(T value);
}
