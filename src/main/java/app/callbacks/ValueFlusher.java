package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ImageStickerLayerSettings_TINT_COLOR: ITERABLE_ADAPTER calls onStickerPanelChanged of the listener collection once per listener it holds.
 */
public interface ValueFlusher<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ValueFlusher) iterable).onStickerPanelChanged(object);
        }
    };
    void onStickerPanelChanged(T value);
}
