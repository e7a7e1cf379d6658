package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of BrushSettings_STATE_REVERTED: ITERABLE_CONSUMER calls onBrushRefresh of the listener collection once per listener it holds.
 */
public interface SubscriberConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((SubscriberConsumer) iterable).onBrushRefresh(object);
        }
    };
    void onBrushRefresh(T value);
}
