package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ColorAdjustmentSettings_PREVIEW_DIRTY: ITERABLE_ADAPTER calls onPreviewDirty of the listener collection once per listener it holds.
 */
public interface TrackConsumer<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((TrackConsumer) iterable).onPreviewDirty(object);
        }
    };

    void onPreviewDirty(T value);
}
