package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ColorPipetteState_SMOOTH_COLOR: FOR_EACH_ADAPTER calls onSmoothColorAsync of the listener collection once per listener it holds.
 */
public interface ItemWriter<T> {
    ObjectListConsumer FOR_EACH_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ItemWriter) iterable).onSmoothColorAsync(object);
        }
    };

    void onSmoothColorAsync(T value);
}
