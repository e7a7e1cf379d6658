package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of UiStateMenu_LEAVE_TOOL: ITERABLE_ADAPTER calls onToolLeave of the listener collection once per listener it holds.
 */
public interface HookHandler<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((HookHandler) iterable).onToolLeave(object);
        }
    };

    void onToolLeave(T value);
}
