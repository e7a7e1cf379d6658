package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of TransformSettings_CROP_RECT_TRANSLATE: ITERABLE_CONSUMER calls onCropRectTranslateAsync of the listener collection once per listener it holds.
 */
public interface ScannerConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ScannerConsumer) iterable).onCropRectTranslateAsync(object);
        }
    };

    void onCropRectTranslateAsync(T value);
}
