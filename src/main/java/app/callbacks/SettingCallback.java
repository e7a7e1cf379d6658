package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ProgressState_EXPORT_FINISH: ITERABLE_ADAPTER calls onExportFinish of the listener collection once per listener it holds.
 */
public interface SettingCallback<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((SettingCallback) iterable).onExportFinish(object);
        }
    };

    void onExportFinish(T value);
}
