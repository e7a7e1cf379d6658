/*
 * Lets a consumer ask for a count of further items or cancel.
 */
package f0.stream;

public interface Subscription {

    public void request(long n);

    public void cancel();

}
