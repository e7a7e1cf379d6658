package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of FocusSettings_POSITION: ITERABLE_ADAPTER calls onPositionAsync of the listener collection once per listener it holds.
 */
public interface ItemReceiver<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ItemReceiver) iterable).onPositionAsync(object);
        }
    };

    void onPositionAsync(T value);
}
