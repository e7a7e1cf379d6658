/*
 * The adapter hands each element of an iterable to that same iterable's collect, so the iterable
 * must implement Collector.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Collector<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Collector)iterable).collect(object);
        }
    };
    void collect(T value);
}
