package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of EditorShowState_PREVIEW_DIRTY: ITERABLE_ADAPTER calls onPreviewDirtyAsync of the listener collection once per listener it holds.
 */
public interface NodeAcceptor<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((NodeAcceptor) iterable).onPreviewDirtyAsync(object);
        }
    };

    void onPreviewDirtyAsync(T value);
}
