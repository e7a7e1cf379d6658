package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ColorAdjustmentSettings_CLARITY: ITERABLE_ADAPTER calls onClarity of the listener collection once per listener it holds.
 */
public interface BatchFlusher<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((BatchFlusher) iterable).onClarity(object);
        }
    };

    void onClarity(T value);
}
