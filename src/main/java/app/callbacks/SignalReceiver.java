/*
 * The adapter hands each element of an iterable to that same iterable's receive, so the iterable
 * must implement SignalReceiver.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface SignalReceiver<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((SignalReceiver)iterable).receive(object);
        }
    };
    void receive(T value);
}
