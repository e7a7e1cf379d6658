/*
 * The adapter hands each element of an iterable to that same iterable's check, so the iterable
 * must implement Checker.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Checker<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Checker)iterable).check(object);
        }
    };
    void check(T value);
}
