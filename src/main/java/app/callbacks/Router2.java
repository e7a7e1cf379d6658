package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of HistoryState_CURRENT_STATE_UPDATED: ITERABLE_ADAPTER calls onCurrentStateUpdated of the listener collection once per listener it holds.
 */
public interface Router2<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Router2) iterable).onCurrentStateUpdated(object);
        }
    };

    void onCurrentStateUpdated(T value);
}
