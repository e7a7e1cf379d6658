/*
 * The adapter hands each element of an iterable to that same iterable's update, so the iterable
 * must implement Updater.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Updater<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Updater)iterable).update(object);
        }
    };
    void update(T value);
}
