package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of TextLayerSettings_POSITION: ITERABLE_ADAPTER calls onPosition of the listener collection once per listener it holds.
 */
public interface SettingSink<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((SettingSink) iterable).onPosition(object);
        }
    };

    void onPosition(T value);
}
