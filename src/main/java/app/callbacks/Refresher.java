package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of UiStateMenu_TOOL_STACK_CHANGED: ITERABLE_ADAPTER calls refreshToolStack of the listener collection once per listener it holds.
 */
public interface Refresher<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Refresher) iterable).refreshToolStack(object);
        }
    };

    void refreshToolStack(T value);
}
