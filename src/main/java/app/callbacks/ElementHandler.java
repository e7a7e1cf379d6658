package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ProgressState_EXPORT_PROGRESS: ITERABLE_ADAPTER24 calls updateProgress of the listener collection once per listener it holds.
 */
public interface ElementHandler<T> {
    ObjectListConsumer ITERABLE_ADAPTER24 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ElementHandler) iterable).updateProgress(object);
        }
    };

    void updateProgress(T value);
}
