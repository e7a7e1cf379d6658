/*
 * The adapter hands each element of an iterable to that same iterable's track, so the iterable
 * must implement Tracker.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Tracker<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Tracker)iterable).track(object);
        }
    };
    void track(T value);
}
