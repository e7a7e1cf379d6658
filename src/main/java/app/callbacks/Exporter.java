package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of EditorShowState_CHANGE_SIZE: ITERABLE_ADAPTER11 calls onChangeSize of the listener collection once per listener it holds.
 */
public interface Exporter<T> {
    ObjectListConsumer ITERABLE_ADAPTER11 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((Exporter) iterable).onChangeSize(object);
        }
    };

    void onChangeSize(T value);
}
