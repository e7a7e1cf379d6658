package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of TextLayerSettings_TEXT_SIZE: ITERABLE_ADAPTER calls onTextSizeAsync of the listener collection once per listener it holds.
 */
public interface ParamReceiver<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ParamReceiver) iterable).onTextSizeAsync(object);
        }
    };

    void onTextSizeAsync(T value);
}
