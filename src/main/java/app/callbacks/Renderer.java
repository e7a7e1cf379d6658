package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ObviLixLayerSettings_COLOR_FILTER: ITERABLE_ADAPTER calls onColorFilterAsync of the listener collection once per listener it holds.
 */
public interface Renderer<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Renderer) iterable).onColorFilterAsync(object);
        }
    };

    void onColorFilterAsync(T value);
}
