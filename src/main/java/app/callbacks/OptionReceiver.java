package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of LayerListSettings_PREVIEW_DIRTY: ITERABLE_ADAPTER15 calls onPreviewDirty of the listener collection once per listener it holds.
 */
public interface OptionReceiver<T> {
    ObjectListConsumer ITERABLE_ADAPTER15 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((OptionReceiver) iterable).onPreviewDirty(object);
        }
    };

    void onPreviewDirty(T value);
}
