package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of EditorShowState_LAYER_DOUBLE_TAPPED: ITERABLE_ADAPTER35 calls onLayerDoubleTappedAsync of the listener collection once per listener it holds.
 */
public interface ItemConsumer<T> {
    ObjectListConsumer ITERABLE_ADAPTER35 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ItemConsumer) iterable).onLayerDoubleTappedAsync(object);
        }
    };

    void onLayerDoubleTappedAsync(T value);
}
