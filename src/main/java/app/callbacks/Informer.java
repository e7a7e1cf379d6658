/*
 * The adapter hands each element of an iterable to that same iterable's inform, so the iterable
 * must implement Informer.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Informer<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable)
            ((Informer)iterable).inform(object);
        }
    };
    void inform(T value);
}
