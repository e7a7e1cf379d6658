package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of EditorShowState_CANVAS_MODE: ITERABLE_ADAPTER calls onCanvasModeAsync of the listener collection once per listener it holds.
 */
public interface Scheduler2<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Scheduler2) iterable).onCanvasModeAsync(object);
        }
    };

    void onCanvasModeAsync(T value);
}
