package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of EditorShowState_PREVIEW_RENDERED: ITERABLE_CONSUMER calls onPreviewRenderedAsync of the listener collection once per listener it holds.
 */
public interface RelayConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((RelayConsumer) iterable).onPreviewRenderedAsync(object);
        }
    };

    void onPreviewRenderedAsync(T value);
}
