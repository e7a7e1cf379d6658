package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of EditorLoadSettings_SOURCE_IMAGE: ITERABLE_ADAPTER8 calls onSourceImage of the listener collection once per listener it holds.
 */
public interface ItemNotifier<T> {
    ObjectListConsumer ITERABLE_ADAPTER8 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ItemNotifier) iterable).onSourceImage(object);
        }
    };

    void onSourceImage(T value);
}
