package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of FrameSettings_FRAME_SCALE: ITERABLE_ADAPTER calls onFrameScale of the listener collection once per listener it holds.
 */
public interface WeigherConsumer<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((WeigherConsumer) iterable).onFrameScale(object);
        }
    };

    void onFrameScale(T value);
}
