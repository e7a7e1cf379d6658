/*
 * The adapter hands each element of an iterable to that same iterable's process, so the iterable
 * must implement ItemProcessor.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface ItemProcessor<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((ItemProcessor)iterable).process(object);
        }
    };
    void process(T value);
}
