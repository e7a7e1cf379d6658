package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of EditorLoadSettings_STATE_REVERTED: ITERABLE_ADAPTER25 calls onStateRevertedAsync of the listener collection once per listener it holds.
 */
public interface NodeReceiver<T> {
    ObjectListConsumer ITERABLE_ADAPTER25 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((NodeReceiver) iterable).onStateRevertedAsync(object);
        }
    };

    void onStateRevertedAsync(T value);
}
