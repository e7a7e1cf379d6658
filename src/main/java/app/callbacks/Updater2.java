package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * handler of several UiStateMenu events at once (the collection runs all of its menu handlers): ITERABLE_CONSUMER_MENU_STATE calls refreshMenuState of the listener collection once per listener it holds.
 */
public interface Updater2<T> {
    ObjectListConsumer ITERABLE_CONSUMER_MENU_STATE = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Updater2) iterable).refreshMenuState(object);
        }
    };

    void refreshMenuState(T value);
}
