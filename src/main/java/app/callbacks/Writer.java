/*
 * The adapter hands each element of an iterable to that same iterable's write, so the iterable
 * must implement Writer.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Writer<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Writer)iterable).write(object);
        }
    };
    void write(T value);
}
