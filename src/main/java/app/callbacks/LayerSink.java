package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of HistoryState_UNDO: ITERABLE_ADAPTER33 calls onUndoAsync of the listener collection once per listener it holds.
 */
public interface LayerSink<T> {
    ObjectListConsumer ITERABLE_ADAPTER33 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((LayerSink) iterable).onUndoAsync(object);
        }
    };

    void onUndoAsync(T value);
}
