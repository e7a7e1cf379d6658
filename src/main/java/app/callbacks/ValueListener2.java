package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * handler of UiStateMenu_ENTER_GROUND (the main menu is shown again): ITERABLE_CONSUMER_ENTER_GROUND calls onEnterGround of the listener collection once per listener it holds.
 */
public interface ValueListener2<T> {
    ObjectListConsumer ITERABLE_CONSUMER_ENTER_GROUND = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ValueListener2) iterable).onEnterGround(object);
        }
    };

    void onEnterGround(T value);
}
