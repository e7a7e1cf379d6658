/*
 * The adapter passes each element of an iterable to that iterable's own send, so the iterable must
 * implement Sender.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Sender<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Sender)iterable).send(object);
        }
    };
    void send(T value);
}
