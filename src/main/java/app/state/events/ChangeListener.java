/*
 * Callback that receives a settings model and the numeric event ID it dispatched.
 */
package app.state.events;

public interface ChangeListener {
    public void onChanged(Settings2 model, int stateChange);
}
