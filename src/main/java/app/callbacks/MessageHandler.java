package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of FocusSettings_STATE_REVERTED: ITERABLE_ADAPTER calls onStateRevertedAsync of the listener collection once per listener it holds.
 */
public interface MessageHandler<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((MessageHandler) iterable).onStateRevertedAsync(object);
        }
    };

    void onStateRevertedAsync(T value);
}
