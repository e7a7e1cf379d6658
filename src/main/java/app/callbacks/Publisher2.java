/*
 * The adapter hands each element of an iterable to that same iterable's publish, so the iterable
 * must implement Publisher2.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Publisher2<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Publisher2)iterable).publish(object);
        }
    };
    void publish(T value);
}
