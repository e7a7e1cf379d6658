package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * async handler of ObviLixLayerSettings_TEXT: ITERABLE_CONSUMER calls onTextAsync of the listener collection once per listener it holds.
 */
public interface WalkerConsumer<T> {
    ObjectListConsumer ITERABLE_CONSUMER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((WalkerConsumer) iterable).onTextAsync(object);
        }
    };

    void onTextAsync(T value);
}
