package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of TransformSettings_ROTATION: FOR_EACH_ADAPTER calls onRotation of the listener collection once per listener it holds.
 */
public interface ItemHandler3<T> {
    ObjectListConsumer FOR_EACH_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ItemHandler3) iterable).onRotation(object);
        }
    };

    void onRotation(T value);
}
