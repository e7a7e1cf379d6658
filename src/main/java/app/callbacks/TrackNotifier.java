package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ObviLixLayerSettings_PLACEMENT_INVALID: ITERABLE_ADAPTER calls onPlacementInvalid of the listener collection once per listener it holds.
 */
public interface TrackNotifier<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((TrackNotifier) iterable).onPlacementInvalid(object);
        }
    };

    void onPlacementInvalid(T value);
}
