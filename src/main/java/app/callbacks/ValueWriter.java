package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of HistoryState_HISTORY_LEVEL_LIST_CREATED: FOR_EACH_ADAPTER calls onHistoryLevelListCreated of the listener collection once per listener it holds.
 */
public interface ValueWriter<T> {
    ObjectListConsumer FOR_EACH_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ValueWriter) iterable).onHistoryLevelListCreated(object);
        }
    };

    void onHistoryLevelListCreated(T value);
}
