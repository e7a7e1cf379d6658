/*
 * The adapter hands each element of an iterable to that same iterable's observe, so the iterable
 * must implement Observer.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Observer<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Observer)iterable).observe(object);
        }
    };
    void observe(T value);
}
