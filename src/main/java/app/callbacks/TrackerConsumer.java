package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of EditorShowState_STATE_REVERTED: ITERABLE_CONSUMER3 calls onStateReverted of the listener collection once per listener it holds.
 */
public interface TrackerConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER3 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((TrackerConsumer) iterable).onStateReverted(object);
        }
    };

    void onStateReverted(T value);
}
