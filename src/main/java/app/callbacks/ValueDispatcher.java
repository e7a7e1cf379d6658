package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ObviLixLayerSettings_FLIP_HORIZONTAL: FOR_EACH_ADAPTER calls onFlipHorizontal of the listener collection once per listener it holds.
 */
public interface ValueDispatcher<T> {
    ObjectListConsumer FOR_EACH_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ValueDispatcher) iterable).onFlipHorizontal(object);
        }
    };

    void onFlipHorizontal(T value);
}
