package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of TextLayerSettings_BOUNDING_BOX: ITERABLE_ADAPTER calls onBoundingBox of the listener collection once per listener it holds.
 */
public interface Acceptor<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Acceptor) iterable).onBoundingBox(object);
        }
    };

    void onBoundingBox(T value);
}
