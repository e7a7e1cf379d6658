/*
 * The adapter hands each element of an iterable to that same iterable's emit, so the iterable must
 * implement Emitter.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Emitter<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Emitter)iterable).emit(object);
        }
    };
    void emit(T value);
}
