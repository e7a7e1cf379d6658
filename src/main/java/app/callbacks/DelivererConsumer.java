package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ObviLixLayerSettings_STATE_REVERTED: ITERABLE_CONSUMER calls onStateRevertedAsync of the listener collection once per listener it holds.
 */
public interface DelivererConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((DelivererConsumer) iterable).onStateRevertedAsync(object);
        }
    };

    void onStateRevertedAsync(T value);
}
