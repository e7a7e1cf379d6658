package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of EditorLoadSettings_STATE_REVERTED: ITERABLE_ADAPTER10 calls onStateReverted of the listener collection once per listener it holds.
 */
public interface MessageReceiver<T> {
    ObjectListConsumer ITERABLE_ADAPTER10 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((MessageReceiver) iterable).onStateReverted(object);
        }
    };

    void onStateReverted(T value);
}
