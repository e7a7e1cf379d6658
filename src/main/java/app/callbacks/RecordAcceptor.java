package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ProgressState_EXPORT_START: ITERABLE_ADAPTER calls onExportStart of the listener collection once per listener it holds.
 */
public interface RecordAcceptor<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((RecordAcceptor) iterable).onExportStart(object);
        }
    };

    void onExportStart(T value);
}
