package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of EditorShowState_STAGE_OVERLAP: ITERABLE_CONSUMER calls onStageOverlap of the listener collection once per listener it holds.
 */
public interface SpoolerConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((SpoolerConsumer) iterable).onStageOverlap(object);
        }
    };

    void onStageOverlap(T value);
}
