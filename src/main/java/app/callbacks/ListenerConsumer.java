package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of EditorSaveSettings_JPEG_QUALITY: ITERABLE_CONSUMER calls onJpegQuality of the listener collection once per listener it holds.
 */
public interface ListenerConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ListenerConsumer) iterable).onJpegQuality(object);
        }
    };

    void onJpegQuality(T value);
}
