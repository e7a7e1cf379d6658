package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of LayerListSettings_REMOVE_LAYER: ITERABLE_CONSUMER calls onRemoveLayerAsync of the listener collection once per listener it holds.
 */
public interface WriterConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((WriterConsumer) iterable).onRemoveLayerAsync(object);
        }
    };

    void onRemoveLayerAsync(T value);
}
