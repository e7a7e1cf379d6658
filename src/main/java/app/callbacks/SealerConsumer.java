package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of EditorSaveSettings_OUTPUT_PATH: ITERABLE_CONSUMER calls onOutputPathAsync of the listener collection once per listener it holds.
 */
public interface SealerConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((SealerConsumer) iterable).onOutputPathAsync(object);
        }
    };

    void onOutputPathAsync(T value);
}
