package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of TransformSettings_STATE_REVERTED: FOR_EACH_ADAPTER calls onStateReverted of the listener collection once per listener it holds.
 */
public interface ValueRecorder<T> {
    ObjectListConsumer FOR_EACH_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ValueRecorder) iterable).onStateReverted(object);
        }
    };

    void onStateReverted(T value);
}
