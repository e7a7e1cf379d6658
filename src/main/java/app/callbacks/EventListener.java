package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of HistoryState_STATE_REVERTED: ITERABLE_ADAPTER29 calls onStateRevertedAsync of the listener collection once per listener it holds.
 */
public interface EventListener<T> {
    ObjectListConsumer ITERABLE_ADAPTER29 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((EventListener) iterable).onStateRevertedAsync(object);
        }
    };

    void onStateRevertedAsync(T value);
}
