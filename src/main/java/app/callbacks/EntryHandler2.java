package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of EditorSaveSettings_CHANGE_SIZE: ITERABLE_ADAPTER calls onChangeSize of the listener collection once per listener it holds.
 */
public interface EntryHandler2<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((EntryHandler2) iterable).onChangeSize(object);
        }
    };

    void onChangeSize(T value);
}
