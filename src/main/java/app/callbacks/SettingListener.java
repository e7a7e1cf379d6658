package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of LayerListSettings_BACKGROUND_COLOR: ITERABLE_ADAPTER calls onBackgroundColor of the listener collection once per listener it holds.
 */
public interface SettingListener<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((SettingListener) iterable).onBackgroundColor(object);
        }
    };

    void onBackgroundColor(T value);
}
