/*
 * The adapter hands each element of an iterable to that same iterable's handle, so the iterable
 * must implement EventHandler5.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface EventHandler5<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((EventHandler5)iterable).handle(object);
        }
    };
    void handle(T value);
}
