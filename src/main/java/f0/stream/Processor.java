package f0.stream;

/**
 * Consumes items of type T and publishes items of type R.
 */
public interface Processor<T, R>
        extends Subscriber2<T>, Publisher2<R> {
    // no members here
}
