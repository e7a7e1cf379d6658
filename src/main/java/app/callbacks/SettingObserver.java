package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ObviLixLayerSettings_PADDING: ITERABLE_ADAPTER calls onPadding of the listener collection once per listener it holds.
 */
public interface SettingObserver<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((SettingObserver) iterable).onPadding(object);
        }
    };

    void onPadding(T value);
}
