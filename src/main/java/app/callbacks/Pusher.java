/*
 * iterableConsumer hands each element of an iterable to that same iterable's onPush, so the
 * iterable must implement Pusher.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Pusher<T> {
    ObjectListConsumer iterableConsumer = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object o : iterable) {
                ((Pusher)iterable).onPush(o);
            }
        }
    };
    void onPush(T item);
}
