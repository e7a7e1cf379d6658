package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of HistoryState_HISTORY_CREATED: FOR_EACH_ADAPTER4 calls onHistoryCreated of the listener collection once per listener it holds.
 */
public interface BatchRecorder<T> {
    ObjectListConsumer FOR_EACH_ADAPTER4 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((BatchRecorder) iterable).onHistoryCreated(object);
        }
    };

    void onHistoryCreated(T value);
}
