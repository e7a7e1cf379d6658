/*
 * The adapter hands each element of an iterable to that same iterable's accept, so the iterable
 * must implement Subscriber2.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Subscriber2<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Subscriber2)iterable).accept(object);
        }
    };
    void accept(T value);
}
