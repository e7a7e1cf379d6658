/*
 * The adapter hands each element of an iterable to that same iterable's record, so the iterable
 * must implement Recorder.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Recorder<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Recorder)iterable).record(object);
        }
    };
    void record(T value);
}
