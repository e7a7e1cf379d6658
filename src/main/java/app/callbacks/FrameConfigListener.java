package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of FrameSettings_FRAME_CONFIG: ITERABLE_ADAPTER calls onFrameConfigRefresh of the listener collection once per listener it holds.
 */
public interface FrameConfigListener<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((FrameConfigListener) iterable).onFrameConfigRefresh(object);
        }
    };

    void onFrameConfigRefresh(T value);
}
