package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of TextLayerSettings_EDIT_MODE: FOR_EACH_ADAPTER calls onEditMode of the listener collection once per listener it holds.
 */
public interface ItemListener<T> {
    ObjectListConsumer FOR_EACH_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ItemListener) iterable).onEditMode(object);
        }
    };

    void onEditMode(T value);
}
