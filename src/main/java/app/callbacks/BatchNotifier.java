package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ImageStickerLayerSettings_STATE_REVERTED: ITERABLE_ADAPTER calls onStickerRefreshAndSave of the listener collection once per listener it holds.
 */
public interface BatchNotifier<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((BatchNotifier) iterable).onStickerRefreshAndSave(object);
        }
    };
    void onStickerRefreshAndSave(T value);
}
