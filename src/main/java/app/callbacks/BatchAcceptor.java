package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of HistoryState_CURRENT_STATE_UPDATED: FOR_EACH_ADAPTER calls onCurrentStateUpdatedAsync of the listener collection once per listener it holds.
 */
public interface BatchAcceptor<T> {
    ObjectListConsumer FOR_EACH_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((BatchAcceptor) iterable).onCurrentStateUpdatedAsync(object);
        }
    };

    void onCurrentStateUpdatedAsync(T value);
}
