package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of EditorShowState_IMAGE_RECT: FOR_EACH_ADAPTER2 calls onImageRect of the listener collection once per listener it holds.
 */
public interface ValueCollector<T> {
    ObjectListConsumer FOR_EACH_ADAPTER2 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ValueCollector) iterable).onImageRect(object);
        }
    };

    void onImageRect(T value);
}
