package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of EditorLoadSettings_SOURCE_IMAGE_INFO: ITERABLE_ADAPTER26 calls onSourceImageInfoAsync of the listener collection once per listener it holds.
 */
public interface TrackListener<T> {
    ObjectListConsumer ITERABLE_ADAPTER26 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((TrackListener) iterable).onSourceImageInfoAsync(object);
        }
    };

    void onSourceImageInfoAsync(T value);
}
