package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ObviLixLayerSettings_EDIT_MODE: FOR_EACH_ADAPTER calls onEditModeAsync of the listener collection once per listener it holds.
 */
public interface ItemNotifier2<T> {
    ObjectListConsumer FOR_EACH_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ItemNotifier2) iterable).onEditModeAsync(object);
        }
    };

    void onEditModeAsync(T value);
}
