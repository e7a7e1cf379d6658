package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of TextLayerSettings_FLIP_HORIZONTAL: FOR_EACH_ADAPTER calls onFlipHorizontal of the listener collection once per listener it holds.
 */
public interface ValuePusher<T> {
    ObjectListConsumer FOR_EACH_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ValuePusher) iterable).onFlipHorizontal(object);
        }
    };

    void onFlipHorizontal(T value);
}
