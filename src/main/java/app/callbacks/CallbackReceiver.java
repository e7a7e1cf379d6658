package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ObviLixLayerSettings_SEED: ITERABLE_ADAPTER calls onSeedAsync of the listener collection once per listener it holds.
 */
public interface CallbackReceiver<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((CallbackReceiver) iterable).onSeedAsync(object);
        }
    };

    void onSeedAsync(T value);
}
