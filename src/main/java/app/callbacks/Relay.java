/*
 * The adapter passes each element of an iterable to that iterable's own relay, so the iterable
 * must implement Relay.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Relay<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Relay)iterable).relay(object);
        }
    };
    void relay(T value);
}
