/*
 * The adapter hands each element of an iterable to that same iterable's accept, so the iterable
 * must implement ItemAcceptor0.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface ItemAcceptor0<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((ItemAcceptor0)iterable).accept(object);
        }
    };
    void accept(T value);
}
