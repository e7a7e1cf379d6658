package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of EditorShowState_PREVIEW_IS_READY: ITERABLE_ADAPTER calls onPreviewIsReadyAsync of the listener collection once per listener it holds.
 */
public interface StepHandler<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((StepHandler) iterable).onPreviewIsReadyAsync(object);
        }
    };

    void onPreviewIsReadyAsync(T value);
}
