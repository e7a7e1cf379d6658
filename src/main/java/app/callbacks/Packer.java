/*
 * The adapter passes each element of an iterable to that iterable's own pack, so the iterable must
 * implement Packer.
 */
package app.callbacks;

import app.model.ObjectListConsumer;

public interface Packer<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object: iterable)
            ((Packer)iterable).pack(object);
        }
    };
    void pack(T value);
}
