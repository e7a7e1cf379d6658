package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ImageStickerLayerSettings_INK_COLOR: ITERABLE_ADAPTER calls onStickerSaved of the listener collection once per listener it holds.
 */
public interface StickerSignalReceiver<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((StickerSignalReceiver) iterable).onStickerSaved(object);
        }
    };
    void onStickerSaved(T value);
}
