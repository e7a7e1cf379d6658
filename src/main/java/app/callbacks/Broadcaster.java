/*
 * The adapter passes each element of an iterable to that same iterable's broadcast, so the
 * iterable must implement Broadcaster.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Broadcaster<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Broadcaster)iterable).broadcast(object);
        }
    };
    void broadcast(T value);
}
