package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ProgressState_PREVIEW_BUSY: ITERABLE_ADAPTER calls onPreviewBusy of the listener collection once per listener it holds.
 */
public interface OptionAcceptor<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((OptionAcceptor) iterable).onPreviewBusy(object);
        }
    };

    void onPreviewBusy(T value);
}
