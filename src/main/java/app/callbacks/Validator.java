/*
 * The adapter hands each element of an iterable to that same iterable's validate, so the iterable
 * must implement Validator.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Validator<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Validator)iterable).validate(object);
        }
    };
    void validate(T value);
}
