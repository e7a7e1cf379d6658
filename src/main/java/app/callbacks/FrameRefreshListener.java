package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of FrameSettings_STATE_REVERTED: ITERABLE_ADAPTER calls onFrameRefresh of the listener collection once per listener it holds.
 */
public interface FrameRefreshListener<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((FrameRefreshListener) iterable).onFrameRefresh(object);
        }
    };

    void onFrameRefresh(T value);
}
