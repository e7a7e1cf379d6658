/*
 * iterableConsumer hands each element of an iterable to that same iterable's onValue, so the
 * iterable itself must implement ValueSink.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface ValueSink<T> {
    ObjectListConsumer iterableConsumer = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable)  {
                ((ValueSink)iterable).onValue(object);
            }
        }
    };
    void onValue(T item);
}
