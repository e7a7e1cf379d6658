package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ImageStickerLayerSettings_CONFIG: ITERABLE_CONSUMER calls onStickerRefresh of the listener collection once per listener it holds.
 */
public interface RankerConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((RankerConsumer) iterable).onStickerRefresh(object);
        }
    };
    void onStickerRefresh(T value);
}
