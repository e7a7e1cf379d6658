package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of EditorShowState_CHANGE_SIZE: ITERABLE_ADAPTER calls onChangeSizeAsync of the listener collection once per listener it holds.
 */
public interface Verifier<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Verifier) iterable).onChangeSizeAsync(object);
        }
    };

    void onChangeSizeAsync(T value);
}
