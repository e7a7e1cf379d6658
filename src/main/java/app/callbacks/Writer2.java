package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of EditorShowState_TRANSFORMATION: ITERABLE_ADAPTER19 calls onTransformation of the listener collection once per listener it holds.
 */
public interface Writer2<T> {
    ObjectListConsumer ITERABLE_ADAPTER19 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Writer2) iterable).onTransformation(object);
        }
    };

    void onTransformation(T value);
}
