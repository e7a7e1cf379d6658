/*
 * The adapter passes each element of an iterable to that iterable's own tick, so the iterable must
 * implement Timer.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Timer<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Timer)iterable).tick(object);
        }
    };
    void tick(T value);
}
