/*
 * The adapter hands each element of an iterable to that same iterable's notifyListener, so the
 * iterable itself must implement Notifier.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Notifier<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Notifier)iterable).notifyListener(object);
        }
    };
    void notifyListener(T value);
}
