package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of LayerListSettings_BACKGROUND_COLOR: ITERABLE_ADAPTER calls onBackgroundColorAsync of the listener collection once per listener it holds.
 */
public interface LayerAcceptor<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((LayerAcceptor) iterable).onBackgroundColorAsync(object);
        }
    };

    void onBackgroundColorAsync(T value);
}
