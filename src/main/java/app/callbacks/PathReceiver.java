package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of LayerListSettings_LAYER_LIST: ITERABLE_ADAPTER calls onLayerListAsync of the listener collection once per listener it holds.
 */
public interface PathReceiver<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((PathReceiver) iterable).onLayerListAsync(object);
        }
    };

    void onLayerListAsync(T value);
}
