/*
 * iterableConsumer hands each element of an iterable to that same iterable's onBeat, so the
 * iterable must implement Heartbeat.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Heartbeat<T> {
    ObjectListConsumer iterableConsumer = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object o : iterable) {
                ((Heartbeat)iterable).onBeat(o);
            }
        }
    };
    void onBeat(T item);
}
