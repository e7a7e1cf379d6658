/*
 * Declares a source that lets a subscriber of T, or of a supertype of T, register.
 */
package f0.stream;

public interface Publisher2<T> {
    public void subscribe(Subscriber2<? super T> s);
}
