package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of LayerListSettings_SELECTED_LAYER: ITERABLE_CONSUMER calls onSelectedLayerAsync of the listener collection once per listener it holds.
 */
public interface ReducerConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ReducerConsumer) iterable).onSelectedLayerAsync(object);
        }
    };

    /**
     * The selected layer changed (delivered on the main thread), under the name the menu's
     * handler (LayerListMenuHandler) gives it.
     */
    void accept(T value);

    default void onSelectedLayerAsync(T value) {
        accept(value);
    }
}
