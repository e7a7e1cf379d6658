package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ColorAdjustmentSettings_STATE_REVERTED: ITERABLE_ADAPTER calls onStateReverted of the listener collection once per listener it holds.
 */
public interface HandlerConsumer<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((HandlerConsumer) iterable).onStateReverted(object);
        }
    };

    void onStateReverted(T value);
}
