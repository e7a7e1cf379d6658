package app.frame;

/**
 * Base of the tool controllers that keep a panel's undo/redo buttons in line with the history.
 * The history events reach the controller through the event interfaces it implements; each is
 * passed on to the controller's own panel callback.
 */
public abstract class HistoryToolBase extends ToolSettingsPanel {

    /** HistoryState_STATE_REVERTED. */
    public abstract void onPanelRestored(Object item);

    /** HistoryState_UNDO. */
    public abstract void onPanelAttached(Object item);

    /** HistoryState_REDO. */
    public abstract void onPanelUpdated(Object item);

    /** HistoryState_HISTORY_CREATED. */
    public abstract void onPanelSettingsChanged(Object item);

    public void onStateRevertedAsync(Object item) {
        onPanelRestored(item);
    }

    public void onUndoAsync(Object item) {
        onPanelAttached(item);
    }

    public void onDelta(Object item) {
        onPanelUpdated(item);
    }

    public void onHistoryCreatedAsync(Object item) {
        onPanelSettingsChanged(item);
    }
}
