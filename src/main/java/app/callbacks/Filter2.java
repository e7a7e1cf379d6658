/*
 * The adapter hands each element of an iterable to that same iterable's filter, so the iterable
 * must implement Filter2.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Filter2<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Filter2)iterable).filter(object);
        }
    };
    void filter(T value);
}
