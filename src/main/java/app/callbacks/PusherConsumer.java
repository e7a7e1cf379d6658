package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of EditorSaveSettings_JPEG_QUALITY: ITERABLE_CONSUMER calls onJpegQualityAsync of the listener collection once per listener it holds.
 */
public interface PusherConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((PusherConsumer) iterable).onJpegQualityAsync(object);
        }
    };

    void onJpegQualityAsync(T value);
}
