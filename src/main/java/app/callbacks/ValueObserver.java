package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ObviLixLayerSettings_INVERT: ITERABLE_ADAPTER calls onInvertAsync of the listener collection once per listener it holds.
 */
public interface ValueObserver<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ValueObserver) iterable).onInvertAsync(object);
        }
    };

    void onInvertAsync(T value);
}
