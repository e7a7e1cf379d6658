/*
 * The adapter hands each element of an iterable to that same iterable's report, so the iterable
 * must implement Reporter.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Reporter<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Reporter)iterable).report(object);
        }
    };
    void report(T value);
}
