package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of EditorShowState_STAGE_OVERLAP: ITERABLE_CONSUMER calls onStageOverlapAsync of the listener collection once per listener it holds.
 */
public interface StamperConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((StamperConsumer) iterable).onStageOverlapAsync(object);
        }
    };

    void onStageOverlapAsync(T value);
}
