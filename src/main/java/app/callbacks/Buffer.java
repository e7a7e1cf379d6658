/*
 * The adapter hands each element of an iterable to that same iterable's buffer, so the iterable
 * must implement Buffer.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Buffer<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Buffer)iterable).buffer(object);
        }
    };
    void buffer(T value);
}
