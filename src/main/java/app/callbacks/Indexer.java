/*
 * The adapter hands each element of an iterable to that same iterable's index, so the iterable
 * must implement Indexer.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Indexer<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Indexer)iterable).index(object);
        }
    };
    void index(T value);
}
