package app.callbacks;

import app.model.ObjectListConsumer;

/**
 * normal handler of FilterSettings_FILTER: ITERABLE_ADAPTER calls onFilter of the listener collection once per listener it holds.
 */
public interface ValueSink3<T> {
    ObjectListConsumer ITERABLE_ADAPTER = new ObjectListConsumer() {
        @Override
        public void consume(Iterable<Object> iterable) {
            for (Object object : iterable) ((ValueSink3) iterable).onFilter(object);
        }
    };

    void onFilter(T value);
}
