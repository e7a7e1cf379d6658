package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of TextLayerSettings_TEXT_SIZE: ITERABLE_ADAPTER calls onTextSize of the listener collection once per listener it holds.
 */
public interface RecordHandler<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((RecordHandler) iterable).onTextSize(object);
        }
    };

    void onTextSize(T value);
}
