package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of EditorShowState_TRANSFORMATION: ITERABLE_ADAPTER17 calls onTransformationAsync of the listener collection once per listener it holds.
 */
public interface Recorder2<T> {
    ObjectListConsumer ITERABLE_ADAPTER17 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Recorder2) iterable).onTransformationAsync(object);
        }
    };

    void onTransformationAsync(T value);
}
