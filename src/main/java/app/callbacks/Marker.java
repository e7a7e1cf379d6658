/*
 * The adapter passes each element of an iterable to that iterable's own mark, so the iterable must
 * implement Marker.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Marker<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Marker)iterable).mark(object);
        }
    };
    void mark(T value);
}
