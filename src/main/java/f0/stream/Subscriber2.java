/*
 * Declares the callbacks a consumer receives: its subscription, each item, completion and errors.
 */
package f0.stream;

public interface Subscriber2<T> {

    public void onComplete();

    public void onSubscribe(Subscription s);

    public void onError(Throwable t);

    public void onNext(T t);

}
