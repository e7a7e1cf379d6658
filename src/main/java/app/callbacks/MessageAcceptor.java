package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of EditorShowState_PREVIEW_DIRTY: ITERABLE_ADAPTER18 calls onPreviewDirty of the listener collection once per listener it holds.
 */
public interface MessageAcceptor<T> {
    ObjectListConsumer ITERABLE_ADAPTER18 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((MessageAcceptor) iterable).onPreviewDirty(object);
        }
    };

    void onPreviewDirty(T value);
}
