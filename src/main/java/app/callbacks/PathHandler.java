package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ProgressState_EXPORT_START: ITERABLE_ADAPTER20 calls startProgress of the listener collection once per listener it holds.
 */
public interface PathHandler<T> {
    ObjectListConsumer ITERABLE_ADAPTER20 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((PathHandler) iterable).startProgress(object);
        }
    };

    void startProgress(T value);
}
