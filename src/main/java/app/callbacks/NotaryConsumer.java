package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of EditorSaveSettings_STATE_REVERTED: ITERABLE_CONSUMER calls onStateReverted of the listener collection once per listener it holds.
 */
public interface NotaryConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((NotaryConsumer) iterable).onStateReverted(object);
        }
    };

    void onStateReverted(T value);
}
