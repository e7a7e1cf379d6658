/*
 * The adapter hands each element of an iterable to that same iterable's dispatch, so the iterable
 * must implement Dispatcher.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Dispatcher<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Dispatcher)iterable).dispatch(object);
        }
    };
    void dispatch(T value);
}
