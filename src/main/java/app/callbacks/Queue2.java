/*
 * The adapter hands each element of an iterable to that same iterable's enqueue, so the iterable
 * must implement Queue2.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Queue2<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Queue2)iterable).enqueue(object);
        }
    };
    void enqueue(T value);
}
