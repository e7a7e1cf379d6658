package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of EditorShowState_LAYER_TOUCH_START: ITERABLE_ADAPTER calls onLayerTouchStart of the listener collection once per listener it holds.
 */
public interface TrackCallback<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((TrackCallback) iterable).onLayerTouchStart(object);
        }
    };

    void onLayerTouchStart(T value);
}
