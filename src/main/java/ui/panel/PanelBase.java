package ui.panel;

import app.state.events.StateHandler;
import app.image.transform.WeakList;
import app.model.ObjectCollection;

/**
 * Base panel that keeps the state handler and flags passed to {@link #applyTo}.
 */
public abstract class PanelBase extends WeakList<Object> implements ObjectCollection {
    public StateHandler toolState;
    public boolean[] toolFlags;

    /**
     * Keeps references, not copies, so later writes to the caller's flag array show through
     * toolFlags.
     */
    @Override
    public void applyTo(StateHandler stateHandler, boolean[] booleen) {
        this.toolState = stateHandler;
        this.toolFlags = booleen;
    }
}
