package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of EditorShowState_PREVIEW_IS_READY: ITERABLE_ADAPTER calls onPreviewIsReady of the listener collection once per listener it holds.
 */
public interface FieldAcceptor<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((FieldAcceptor) iterable).onPreviewIsReady(object);
        }
    };

    void onPreviewIsReady(T value);
}
