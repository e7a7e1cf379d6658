/*
 * The adapter hands each element of an iterable to that same iterable's onEvent, so the iterable
 * must implement Listener.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Listener<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Listener)iterable).onEvent(object);
        }
    };
    void onEvent(T value);
}
