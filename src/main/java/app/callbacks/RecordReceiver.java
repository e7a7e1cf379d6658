package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ObviLixLayerSettings_POSITION: ITERABLE_ADAPTER calls onPosition of the listener collection once per listener it holds.
 */
public interface RecordReceiver<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((RecordReceiver) iterable).onPosition(object);
        }
    };

    void onPosition(T value);
}
