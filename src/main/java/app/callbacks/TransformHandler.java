package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * handler of UiStateMenu_CANCEL_CLICKED: ITERABLE_CONSUMER_CANCEL calls onCancelAction of the listener collection once per listener it holds.
 */
public interface TransformHandler<T> {
    ObjectListConsumer ITERABLE_CONSUMER_CANCEL = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((TransformHandler) iterable).onCancelAction(object);
        }
    };

    void onCancelAction(T value);
}
