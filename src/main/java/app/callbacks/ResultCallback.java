package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of OverlaySettings_BACKDROP: ITERABLE_ADAPTER calls refreshOpacityAfterChange of the listener collection once per listener it holds (OverlayBinder: the overlay rows).
 */
public interface ResultCallback<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ResultCallback) iterable).refreshOpacityAfterChange(object);
        }
    };

    void refreshOpacityAfterChange(T holder);
}
