/*
 * iterableConsumer3 hands each element of an iterable to that same iterable's onKey, so the
 * iterable must implement KeySink.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface KeySink<T> {
    ObjectListConsumer iterableConsumer3 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((KeySink)iterable).onKey(object);
        }
    };
    void onKey(T value);
}
