package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of LayerListSettings_LAYER_LIST: ITERABLE_ADAPTER16 calls onLayerList of the listener collection once per listener it holds.
 */
public interface SignalHandler<T> {
    ObjectListConsumer ITERABLE_ADAPTER16 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((SignalHandler) iterable).onLayerList(object);
        }
    };

    void onLayerList(T value);
}
