package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of FocusSettings_MODE: ITERABLE_ADAPTER calls onMode of the listener collection once per listener it holds.
 */
public interface FocusListener<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((FocusListener) iterable).onMode(object);
        }
    };

    void onMode(T value);
}
