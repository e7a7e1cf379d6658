/*
 * The adapter passes each element of an iterable to that iterable's own map, so the iterable must
 * implement Mapper.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Mapper<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Mapper)iterable).map(object);
        }
    };
    void map(T value);
}
