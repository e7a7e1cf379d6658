package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * handler of UiStateMenu_TOOL_STACK_CHANGED: ITERABLE_ADAPTER calls onToolStackChanged of the listener collection once per listener it holds.
 */
public interface ToolStackListener<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ToolStackListener) iterable).onToolStackChanged(object);
        }
    };

    void onToolStackChanged(T value);
}
