/*
 * Callback that receives the typed enum event from a settings model's dispatchEvent.
 */
package app.state.events;

public interface StateEventListener<E extends Enum> {
    void onEvent(E event);
}
