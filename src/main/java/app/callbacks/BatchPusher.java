package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of FilterSettings_INTENSITY: ITERABLE_ADAPTER calls onIntensity of the listener collection once per listener it holds.
 */
public interface BatchPusher<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((BatchPusher) iterable).onIntensity(object);
        }
    };

    void onIntensity(T value);
}
