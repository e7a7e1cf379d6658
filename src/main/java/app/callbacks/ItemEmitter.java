package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of EditorShowState_LAYER_TOUCH_END: ITERABLE_ADAPTER30 calls onLayerTouchEnd of the listener collection once per listener it holds.
 */
public interface ItemEmitter<T> {
    ObjectListConsumer ITERABLE_ADAPTER30 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ItemEmitter) iterable).onLayerTouchEnd(object);
        }
    };

    void onLayerTouchEnd(T value);
}
