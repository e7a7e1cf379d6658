package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of EditorShowState_LAYER_TOUCH_END: ITERABLE_ADAPTER calls onLayerTouchEndAsync of the listener collection once per listener it holds.
 */
public interface LayerObserver<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((LayerObserver) iterable).onLayerTouchEndAsync(object);
        }
    };

    void onLayerTouchEndAsync(T value);
}
