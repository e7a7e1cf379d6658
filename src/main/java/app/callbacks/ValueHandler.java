package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of EditorLoadSettings_PREVIEW_IMAGE_READY: ITERABLE_ADAPTER calls onPreviewImageReadyAsync of the listener collection once per listener it holds.
 */
public interface ValueHandler<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ValueHandler) iterable).onPreviewImageReadyAsync(object);
        }
    };

    void onPreviewImageReadyAsync(T value);
}
