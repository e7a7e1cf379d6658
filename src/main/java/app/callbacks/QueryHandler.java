package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of UiStateMenu_LEAVE_AND_REVERT_TOOL: ITERABLE_ADAPTER calls onToolLeaveAndRevert of the listener collection once per listener it holds.
 */
public interface QueryHandler<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((QueryHandler) iterable).onToolLeaveAndRevert(object);
        }
    };

    void onToolLeaveAndRevert(T value);
}
