/*
 * The adapter hands each element of an iterable to that same iterable's respond, so the iterable
 * must implement Responder.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Responder<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Responder)iterable).respond(object);
        }
    };
    void respond(T value);
}
