/*
 * The adapter hands each element of an iterable to that same iterable's throttle, so the iterable
 * must implement Throttler.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Throttler<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Throttler)iterable).throttle(object);
        }
    };
    void throttle(T value);
}
