package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of HistoryState_HISTORY_CREATED: FOR_EACH_ADAPTER calls onHistoryCreatedAsync of the listener collection once per listener it holds.
 */
public interface ItemDispatcher<T> {
    ObjectListConsumer FOR_EACH_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ItemDispatcher) iterable).onHistoryCreatedAsync(object);
        }
    };

    void onHistoryCreatedAsync(T value);
}
