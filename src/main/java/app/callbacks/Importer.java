package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of EditorShowState_UI_OVERLAY_INVALID: ITERABLE_ADAPTER calls onUiOverlayInvalid of the listener collection once per listener it holds.
 */
public interface Importer<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Importer) iterable).onUiOverlayInvalid(object);
        }
    };

    void onUiOverlayInvalid(T value);
}
