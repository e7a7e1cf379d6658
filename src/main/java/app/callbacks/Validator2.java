package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ColorPipetteState_COLOR: ITERABLE_ADAPTER calls onColor of the listener collection once per listener it holds.
 */
public interface Validator2<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Validator2) iterable).onColor(object);
        }
    };

    void onColor(T value);
}
