package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of TransformSettings_CROP_RECT: ITERABLE_CONSUMER6 calls onCropRect of the listener collection once per listener it holds.
 */
public interface VisitorConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER6 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((VisitorConsumer) iterable).onCropRect(object);
        }
    };

    void onCropRect(T value);
}
