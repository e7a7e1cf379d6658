package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of FocusSettings_POSITION: ITERABLE_ADAPTER calls onPosition of the listener collection once per listener it holds.
 */
public interface FocusReceiver<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((FocusReceiver) iterable).onPosition(object);
        }
    };

    void onPosition(T value);
}
