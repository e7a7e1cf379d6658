package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of LayerListSettings_BRING_TO_FRONT: ITERABLE_ADAPTER calls onBringToFront of the listener collection once per listener it holds.
 */
public interface TrackSink<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((TrackSink) iterable).onBringToFront(object);
        }
    };

    void onBringToFront(T value);
}
