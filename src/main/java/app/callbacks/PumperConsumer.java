package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of TransformSettings_CROP_RECT_TRANSLATE: ITERABLE_CONSUMER4 calls onCropRectTranslate of the listener collection once per listener it holds.
 */
public interface PumperConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER4 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((PumperConsumer) iterable).onCropRectTranslate(object);
        }
    };

    void onCropRectTranslate(T value);
}
