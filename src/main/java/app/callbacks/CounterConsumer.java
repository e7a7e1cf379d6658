package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * handler of UiStateMenu_ACCEPT_CLICKED: ITERABLE_CONSUMER_ACCEPT calls onAcceptAction of the listener collection once per listener it holds.
 */
public interface CounterConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER_ACCEPT = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((CounterConsumer) iterable).onAcceptAction(object);
        }
    };

    void onAcceptAction(T value);
}
