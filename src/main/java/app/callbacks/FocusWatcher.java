package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of FocusSettings_INTENSITY: ITERABLE_ADAPTER calls onIntensity of the listener collection once per listener it holds.
 */
public interface FocusWatcher<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((FocusWatcher) iterable).onIntensity(object);
        }
    };

    void onIntensity(T value);
}
