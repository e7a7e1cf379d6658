package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of ObviLixLayerSettings_COLOR: ITERABLE_CONSUMER calls onColor of the listener collection once per listener it holds.
 */
public interface ReviewerConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ReviewerConsumer) iterable).onColor(object);
        }
    };

    void onColor(T value);
}
