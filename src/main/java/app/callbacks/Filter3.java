package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of FrameSettings_FRAME_CONFIG: ITERABLE_ADAPTER calls onFrameConfig of the listener collection once per listener it holds.
 */
public interface Filter3<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Filter3) iterable).onFrameConfig(object);
        }
    };

    void onFrameConfig(T value);
}
