/*
 * iterableConsumer hands each element of an iterable to that same iterable's onDelta, so the
 * iterable must implement DeltaSink.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface DeltaSink<T> {
    ObjectListConsumer iterableConsumer = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object o : iterable) {
                ((DeltaSink)iterable).onDelta(o);
            }
        }
    };
    void onDelta(T item);
}
