package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ProgressState_PREVIEW_IDLE: ITERABLE_CONSUMER calls onPreviewIdle of the listener collection once per listener it holds.
 */
public interface PublisherConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((PublisherConsumer) iterable).onPreviewIdle(object);
        }
    };

    void onPreviewIdle(T value);
}
