package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of BrushSettings_COLOR: ITERABLE_CONSUMER calls onBrushColorRefresh of the listener collection once per listener it holds.
 */
public interface LayerConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((LayerConsumer) iterable).onBrushColorRefresh(object);
        }
    };
    void onBrushColorRefresh(T value);
}
