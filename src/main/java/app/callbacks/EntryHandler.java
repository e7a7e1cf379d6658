/*
 * iterableConsumer hands each element of an iterable to that same iterable's onEntry, so the
 * iterable itself must implement EntryHandler.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface EntryHandler<T> {
    ObjectListConsumer iterableConsumer = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object o : iterable) {
                ((EntryHandler)iterable).onEntry(o);
            }
        }
    };
    void onEntry(T item);
}
