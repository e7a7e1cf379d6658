package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of FocusSettings_MODE: ITERABLE_ADAPTER calls onModeAsync of the listener collection once per listener it holds.
 */
public interface ActionHandler<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ActionHandler) iterable).onModeAsync(object);
        }
    };

    void onModeAsync(T value);
}
