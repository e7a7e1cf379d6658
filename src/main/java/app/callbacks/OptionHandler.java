package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ObviLixLayerSettings_SEED: ITERABLE_ADAPTER calls onSeed of the listener collection once per listener it holds.
 */
public interface OptionHandler<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((OptionHandler) iterable).onSeed(object);
        }
    };

    void onSeed(T value);
}
