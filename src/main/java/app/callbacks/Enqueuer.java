package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ObviLixLayerSettings_COLOR: ITERABLE_ADAPTER calls onColorAsync of the listener collection once per listener it holds.
 */
public interface Enqueuer<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Enqueuer) iterable).onColorAsync(object);
        }
    };

    void onColorAsync(T value);
}
