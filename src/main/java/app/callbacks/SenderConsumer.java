package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of EditorSaveSettings_OUTPUT_PATH: ITERABLE_CONSUMER calls onOutputPath of the listener collection once per listener it holds.
 */
public interface SenderConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((SenderConsumer) iterable).onOutputPath(object);
        }
    };

    void onOutputPath(T value);
}
