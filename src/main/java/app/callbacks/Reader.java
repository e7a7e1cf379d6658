/*
 * The adapter passes each element of an iterable to that iterable's own read, so the iterable must
 * implement Reader.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Reader<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Reader)iterable).read(object);
        }
    };
    void read(T value);
}
