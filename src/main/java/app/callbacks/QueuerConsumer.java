package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of LayerListSettings_SELECTED_LAYER: ITERABLE_CONSUMER calls onSelectedLayer of the listener collection once per listener it holds.
 */
public interface QueuerConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((QueuerConsumer) iterable).onSelectedLayer(object);
        }
    };

    void onSelectedLayer(T value);
}
