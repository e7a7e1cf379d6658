package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of LayerListSettings_REMOVE_LAYER: ITERABLE_CONSUMER calls onRemoveLayer of the listener collection once per listener it holds.
 */
public interface AcceptorConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((AcceptorConsumer) iterable).onRemoveLayer(object);
        }
    };

    void onRemoveLayer(T value);
}
