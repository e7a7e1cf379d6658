package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of EditorShowState_CANVAS_MODE: ITERABLE_ADAPTER14 calls onCanvasMode of the listener collection once per listener it holds.
 */
public interface Mapper2<T> {
    ObjectListConsumer ITERABLE_ADAPTER14 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Mapper2) iterable).onCanvasMode(object);
        }
    };

    void onCanvasMode(T value);
}
