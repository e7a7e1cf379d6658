package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of EditorShowState_UI_OVERLAY_INVALID: FOR_EACH_ADAPTER5 calls onUiOverlayInvalidAsync of the listener collection once per listener it holds.
 */
public interface BatchDisposer<T> {
    ObjectListConsumer FOR_EACH_ADAPTER5 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((BatchDisposer) iterable).onUiOverlayInvalidAsync(object);
        }
    };

    void onUiOverlayInvalidAsync(T value);
}
