/*
 * The adapter hands each element of an iterable to that same iterable's limit, so the iterable
 * must implement Limiter.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Limiter<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Limiter)iterable).limit(object);
        }
    };
    void limit(T value);
}
