package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ColorPipetteState_STATE_REVERTED: FOR_EACH_ADAPTER calls onStateReverted of the listener collection once per listener it holds.
 */
public interface ValueProcessor<T> {
    ObjectListConsumer FOR_EACH_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ValueProcessor) iterable).onStateReverted(object);
        }
    };

    void onStateReverted(T value);
}
