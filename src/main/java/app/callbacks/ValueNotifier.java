package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of TextLayerSettings_PLACEMENT_INVALID: ITERABLE_ADAPTER calls onPlacementInvalidAsync of the listener collection once per listener it holds.
 */
public interface ValueNotifier<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ValueNotifier) iterable).onPlacementInvalidAsync(object);
        }
    };

    void onPlacementInvalidAsync(T value);
}
