package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ColorAdjustmentSettings_STATE_REVERTED: ITERABLE_ADAPTER calls onPanelReset of the listener collection once per listener it holds.
 */
public interface DrainerConsumer<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((DrainerConsumer) iterable).onPanelReset(object);
        }
    };

    void onPanelReset(T value);
}
