package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of FrameSettings_FRAME_OPACITY: ITERABLE_ADAPTER calls onFrameOpacity of the listener collection once per listener it holds.
 */
public interface EmitterConsumer<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((EmitterConsumer) iterable).onFrameOpacity(object);
        }
    };

    void onFrameOpacity(T value);
}
