/*
 * iterableConsumer2 hands each element of an iterable to that same iterable's onTask, so the
 * iterable must implement TaskSink.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface TaskSink<T> {
    ObjectListConsumer iterableConsumer2 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object o : iterable) {
                ((TaskSink)iterable).onTask(o);
            }
        }
    };
    void onTask(T item);
}
