/*
 * The adapter hands each element of an iterable to that same iterable's route, so the iterable
 * must implement Router.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Router<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Router)iterable).route(object);
        }
    };
    void route(T value);
}
