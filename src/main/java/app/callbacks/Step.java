/*
 * The adapter passes each element of an iterable to that iterable's own step, so the iterable must
 * implement Step.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Step<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Step)iterable).step(object);
        }
    };
    void step(T value);
}
