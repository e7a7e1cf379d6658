package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of TransformSettings_ASPECT: ITERABLE_ADAPTER6 calls onAspect of the listener collection once per listener it holds.
 */
public interface TaskHandler<T> {
    ObjectListConsumer ITERABLE_ADAPTER6 = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((TaskHandler) iterable).onAspect(object);
        }
    };

    void onAspect(T value);
}
