/*
 * The adapter hands each element of an iterable to that same iterable's schedule, so the iterable
 * must implement Scheduler.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Scheduler<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Scheduler)iterable).schedule(object);
        }
    };
    void schedule(T value);
}
