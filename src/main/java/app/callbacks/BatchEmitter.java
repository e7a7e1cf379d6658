package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ColorPipetteState_SMOOTH_COLOR: FOR_EACH_ADAPTER calls onSmoothColor of the listener collection once per listener it holds.
 */
public interface BatchEmitter<T> {
    ObjectListConsumer FOR_EACH_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((BatchEmitter) iterable).onSmoothColor(object);
        }
    };

    void onSmoothColor(T value);
}
