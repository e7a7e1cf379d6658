/*
 * Generic get and set access to a single value of type T.
 */
package app.state.events;

public interface ValueHolder<T> {
    public void setValue(T value);
    public  T getValue();
}
