package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * handler of UiStateMenu_CLOSE_CLICKED: ITERABLE_CONSUMER_CLOSE calls onCloseAction of the listener collection once per listener it holds.
 */
public interface ItemHandler<T> {
    ObjectListConsumer ITERABLE_CONSUMER_CLOSE = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ItemHandler) iterable).onCloseAction(object);
        }
    };

    void onCloseAction(T value);
}
