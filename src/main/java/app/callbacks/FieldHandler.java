package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of FocusSettings_GRADIENT_RADIUS: ITERABLE_ADAPTER calls onGradientRadiusAsync of the listener collection once per listener it holds.
 */
public interface FieldHandler<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((FieldHandler) iterable).onGradientRadiusAsync(object);
        }
    };

    void onGradientRadiusAsync(T value);
}
