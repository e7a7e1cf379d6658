package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of FrameSettings_STATE_REVERTED: ITERABLE_ADAPTER calls onFrameStateReverted of the listener collection once per listener it holds.
 */
public interface FillerConsumer<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((FillerConsumer) iterable).onFrameStateReverted(object);
        }
    };

    void onFrameStateReverted(T value);
}
