package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ColorPipetteState_COLOR: ITERABLE_ADAPTER calls onColorAsync of the listener collection once per listener it holds.
 */
public interface Encoder<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Encoder) iterable).onColorAsync(object);
        }
    };

    void onColorAsync(T value);
}
