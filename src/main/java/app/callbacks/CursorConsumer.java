package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ProgressState_STATE_REVERTED: ITERABLE_CONSUMER calls resetProgress of the listener collection once per listener it holds.
 */
public interface CursorConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((CursorConsumer) iterable).resetProgress(object);
        }
    };

    void resetProgress(T value);
}
