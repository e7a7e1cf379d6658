/*
 * The adapter hands each element of an iterable to that same iterable's receive, so the iterable
 * must implement Receiver.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Receiver<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Receiver)iterable).receive(object);
        }
    };
    void receive(T value);
}
