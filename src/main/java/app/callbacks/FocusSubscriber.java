package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of FocusSettings_GRADIENT_RADIUS: ITERABLE_ADAPTER calls onGradientRadius of the listener collection once per listener it holds.
 */
public interface FocusSubscriber<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((FocusSubscriber) iterable).onGradientRadius(object);
        }
    };

    void onGradientRadius(T value);
}
