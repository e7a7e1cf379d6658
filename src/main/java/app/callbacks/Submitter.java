package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of UiConfigTheme_STATE_REVERTED: ITERABLE_ADAPTER calls onStateReverted of the listener collection once per listener it holds.
 */
public interface Submitter<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Submitter) iterable).onStateReverted(object);
        }
    };

    void onStateReverted(T value);
}
