package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of EditorShowState_STATE_REVERTED: ITERABLE_ADAPTER7 calls onStateRevertedAsync of the listener collection once per listener it holds.
 */
public interface Receiver2<T> {
    ObjectListConsumer ITERABLE_ADAPTER7 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Receiver2) iterable).onStateRevertedAsync(object);
        }
    };

    void onStateRevertedAsync(T value);
}
