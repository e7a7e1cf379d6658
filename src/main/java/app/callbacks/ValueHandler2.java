package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of UiStateMenu_ENTER_TOOL: ITERABLE_ADAPTER calls onToolEnter of the listener collection once per listener it holds.
 */
public interface ValueHandler2<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ValueHandler2) iterable).onToolEnter(object);
        }
    };

    void onToolEnter(T value);
}
