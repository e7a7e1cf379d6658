/*
 * The adapter hands each element of an iterable to that same iterable's handle, so the iterable
 * must implement CallbackHandler.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface CallbackHandler<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((CallbackHandler)iterable).handle(object);
        }
    };
    void handle(T value);
}
