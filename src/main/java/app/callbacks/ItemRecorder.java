package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of OverlaySettings_INTENSITY: ITERABLE_ADAPTER calls refreshOpacity of the listener collection once per listener it holds (OverlayBinder: the overlay rows).
 */
public interface ItemRecorder<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ItemRecorder) iterable).refreshOpacity(object);
        }
    };

    void refreshOpacity(T holder);
}
