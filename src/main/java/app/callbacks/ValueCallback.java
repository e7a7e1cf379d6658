package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of LayerListSettings_ADD_LAYER: ITERABLE_ADAPTER calls onAddLayerAsync of the listener collection once per listener it holds.
 */
public interface ValueCallback<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ValueCallback) iterable).onAddLayerAsync(object);
        }
    };

    void onAddLayerAsync(T value);
}
