/*
 * iterableConsumer hands each element of an iterable to that same iterable's onFrame, so the
 * iterable must implement FrameSink.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface FrameSink<T> {
    ObjectListConsumer iterableConsumer = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object o : iterable) {
                ((FrameSink)iterable).onFrame(o);
            }
        }
    };
    void onFrame(T item);
}
