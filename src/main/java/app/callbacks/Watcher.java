/*
 * The adapter hands each element of an iterable to that same iterable's watch, so the iterable
 * must implement Watcher.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Watcher<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Watcher)iterable).watch(object);
        }
    };
    void watch(T value);
}
