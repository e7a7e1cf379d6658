/*
 * The adapter hands each element of an iterable to that same iterable's acquire, so the iterable
 * must implement Pool.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Pool<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Pool)iterable).acquire(object);
        }
    };
    void acquire(T value);
}
