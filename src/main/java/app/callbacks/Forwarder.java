/*
 * The adapter hands each element of an iterable to that same iterable's forward, so the iterable
 * must implement Forwarder.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Forwarder<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Forwarder)iterable).forward(object);
        }
    };
    void forward(T value);
}
