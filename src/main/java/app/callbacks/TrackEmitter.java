package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of TextLayerSettings_STATE_REVERTED: ITERABLE_ADAPTER34 calls onStateReverted of the listener collection once per listener it holds.
 */
public interface TrackEmitter<T> {
    ObjectListConsumer ITERABLE_ADAPTER34 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((TrackEmitter) iterable).onStateReverted(object);
        }
    };

    void onStateReverted(T value);
}
