package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of TextLayerSettings_POSITION: ITERABLE_ADAPTER calls onPositionAsync of the listener collection once per listener it holds.
 */
public interface TransformListener<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((TransformListener) iterable).onPositionAsync(object);
        }
    };

    void onPositionAsync(T value);
}
