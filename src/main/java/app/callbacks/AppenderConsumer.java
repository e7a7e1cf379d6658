package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ProgressState_PREVIEW_IDLE: ITERABLE_CONSUMER calls onPreviewIdleAsync of the listener collection once per listener it holds.
 */
public interface AppenderConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((AppenderConsumer) iterable).onPreviewIdleAsync(object);
        }
    };

    void onPreviewIdleAsync(T value);
}
