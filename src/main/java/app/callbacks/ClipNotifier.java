package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of EditorShowState_LAYER_TOUCH_START: ITERABLE_ADAPTER calls onLayerTouchStartAsync of the listener collection once per listener it holds.
 */
public interface ClipNotifier<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ClipNotifier) iterable).onLayerTouchStartAsync(object);
        }
    };

    void onLayerTouchStartAsync(T value);
}
