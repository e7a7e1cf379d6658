package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ProgressState_PREVIEW_BUSY: ITERABLE_ADAPTER calls onPreviewBusyAsync of the listener collection once per listener it holds.
 */
public interface CallbackAcceptor<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((CallbackAcceptor) iterable).onPreviewBusyAsync(object);
        }
    };

    void onPreviewBusyAsync(T value);
}
