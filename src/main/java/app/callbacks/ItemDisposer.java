package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of TextLayerSettings_EDIT_MODE: FOR_EACH_ADAPTER calls onEditModeAsync of the listener collection once per listener it holds.
 */
public interface ItemDisposer<T> {
    ObjectListConsumer FOR_EACH_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ItemDisposer) iterable).onEditModeAsync(object);
        }
    };

    void onEditModeAsync(T value);
}
