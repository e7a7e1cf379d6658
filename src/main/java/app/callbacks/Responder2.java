package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of UiConfigTheme_CONFIG_DIRTY: ITERABLE_ADAPTER calls onConfigDirtyAsync of the listener collection once per listener it holds.
 */
public interface Responder2<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Responder2) iterable).onConfigDirtyAsync(object);
        }
    };

    void onConfigDirtyAsync(T value);
}
