package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ColorPipetteState_POSITION: ITERABLE_ADAPTER13 calls onPosition of the listener collection once per listener it holds.
 */
public interface Merger<T> {
    ObjectListConsumer ITERABLE_ADAPTER13 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Merger) iterable).onPosition(object);
        }
    };

    void onPosition(T value);
}
