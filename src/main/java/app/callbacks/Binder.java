/*
 * The adapter passes each element of an iterable to that iterable's own bind, so the iterable must
 * implement Binder.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Binder<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Binder)iterable).bind(object);
        }
    };
    void bind(T value);
}
