package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ProgressState_EXPORT_FINISH: ITERABLE_ADAPTER calls restartProgress of the listener collection once per listener it holds.
 */
public interface LayerReceiver<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((LayerReceiver) iterable).restartProgress(object);
        }
    };

    void restartProgress(T value);
}
