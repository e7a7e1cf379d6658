package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ProgressState_EXPORT_PROGRESS: ITERABLE_ADAPTER calls onExportProgress of the listener collection once per listener it holds.
 */
public interface TrackReceiver<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((TrackReceiver) iterable).onExportProgress(object);
        }
    };

    void onExportProgress(T value);
}
