package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of FocusSettings_INTENSITY: ITERABLE_ADAPTER calls onIntensityAsync of the listener collection once per listener it holds.
 */
public interface LayerEmitter<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((LayerEmitter) iterable).onIntensityAsync(object);
        }
    };

    void onIntensityAsync(T value);
}
