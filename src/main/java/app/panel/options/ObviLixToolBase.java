package app.panel.options;

/**
 * Base of the text design option controller: the shared tool panel base, with the event lookup
 * under the name the controller uses.
 */
public abstract class ObviLixToolBase extends ToolPanelBase {

    /**
     * Id of the event key, for the enabledFlags array. Throws NullPointerException for an unknown
     * key.
     */
    public int getFlagIndex(String key) {
        return getIndex(key);
    }
}
