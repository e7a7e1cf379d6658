/*
 * iterableConsumer hands each element of an iterable to that same iterable's onCommit, so the
 * iterable itself must implement ValueCommitter.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface ValueCommitter<T> {
    ObjectListConsumer iterableConsumer = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object o : iterable) {
                ((ValueCommitter)iterable).onCommit(o);
            }
        }
    };
    void onCommit(T item);
}
