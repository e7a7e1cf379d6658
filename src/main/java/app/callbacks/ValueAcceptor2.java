package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of LayerListSettings_BRING_TO_FRONT: ITERABLE_ADAPTER calls onBringToFrontAsync of the listener collection once per listener it holds.
 */
public interface ValueAcceptor2<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ValueAcceptor2) iterable).onBringToFrontAsync(object);
        }
    };

    void onBringToFrontAsync(T value);
}
