package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of TransformSettings_CROP_RECT: ITERABLE_CONSUMER calls onCropRectAsync of the listener collection once per listener it holds.
 */
public interface InjectorConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((InjectorConsumer) iterable).onCropRectAsync(object);
        }
    };

    void onCropRectAsync(T value);
}
