package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of TextLayerSettings_BOUNDING_BOX: ITERABLE_ADAPTER calls onBoundingBoxAsync of the listener collection once per listener it holds.
 */
public interface Listener2<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Listener2) iterable).onBoundingBoxAsync(object);
        }
    };

    void onBoundingBoxAsync(T value);
}
