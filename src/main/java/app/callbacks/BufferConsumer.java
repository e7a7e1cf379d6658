package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ObviLixLayerSettings_TEXT: ITERABLE_CONSUMER calls onText of the listener collection once per listener it holds.
 */
public interface BufferConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((BufferConsumer) iterable).onText(object);
        }
    };

    void onText(T value);
}
