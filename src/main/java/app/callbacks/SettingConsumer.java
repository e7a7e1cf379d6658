package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of HistoryState_UNDO: ITERABLE_ADAPTER calls onUndo of the listener collection once per listener it holds.
 */
public interface SettingConsumer<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((SettingConsumer) iterable).onUndo(object);
        }
    };

    void onUndo(T value);
}
