package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of EditorShowState_PREVIEW_RENDERED: ITERABLE_CONSUMER calls onPreviewRendered of the listener collection once per listener it holds.
 */
public interface CollectorConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((CollectorConsumer) iterable).onPreviewRendered(object);
        }
    };

    void onPreviewRendered(T value);
}
