package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of EditorLoadSettings_SOURCE_IMAGE_INFO: ITERABLE_ADAPTER9 calls onSourceImageInfo of the listener collection once per listener it holds.
 */
public interface LayerHandler<T> {
    ObjectListConsumer ITERABLE_ADAPTER9 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((LayerHandler) iterable).onSourceImageInfo(object);
        }
    };

    void onSourceImageInfo(T value);
}
