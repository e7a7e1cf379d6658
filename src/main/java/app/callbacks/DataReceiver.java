/*
 * iterableConsumer hands each element of an iterable to that same iterable's onData, so the
 * iterable itself must implement DataReceiver.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface DataReceiver<T> {
    ObjectListConsumer iterableConsumer = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object o : iterable) {
                ((DataReceiver)iterable).onData(o);
            }
        }
    };
    void onData(T data);
}
