package ui.events;

import app.callbacks.EditorSettingsBase;
import app.state.events.StateHandler;

/**
 * Listener collection of an editor activity: the editor state collection (load settings, layer
 * list, show state) plus the hub's event flags and the lookup of an event's index in them, and
 * the handlers that relay the editor's events to the activity.
 */
public abstract class EventCallSet extends EditorSettingsBase {
    /** The hub's flags of raised events, by reference (set by applyTo). */
    public boolean[] eventFlags;

    @Override
    public void applyTo(StateHandler stateHandler, boolean[] flags) {
        super.applyTo(stateHandler, flags);
        this.eventFlags = flags;
    }

    /**
     * Index of the event key ("Class_EVENT") in eventFlags; needs applyTo to have run.
     */
    public int eventIndex(String key) {
        return getKeyIndex(key);
    }

    /** Runs every menu handler for the listener, as when all menu events are raised at once. */
    public abstract void onEnterGroundAndAll(Object object);

    /** UiStateMenu_SAVE_CLICKED: the listener saves the edited image. */
    public abstract void onSaveAction(Object object);

    /** The image was rotated (EditorShowState_IMAGE_RECT): the listener refreshes the image. */
    public abstract void onRotateAction(Object object);

    /** The edit was reverted or refiltered: the listener refreshes the image. */
    public abstract void onFilterAction(Object object);
}
