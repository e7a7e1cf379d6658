package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of UiConfigTheme_CONFIG_DIRTY: ITERABLE_ADAPTER calls onConfigDirty of the listener collection once per listener it holds.
 */
public interface Processor<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Processor) iterable).onConfigDirty(object);
        }
    };

    void onConfigDirty(T value);
}
