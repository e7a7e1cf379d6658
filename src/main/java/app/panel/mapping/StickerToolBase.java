package app.panel.mapping;

/**
 * Base of the sticker option controller: the shared tool panel base, with the event lookup under
 * the name the controller uses.
 */
public abstract class StickerToolBase extends ToolPanelBase {

    /**
     * Id of the event key, for the flags array. Throws NullPointerException for an unknown key.
     */
    public int getFlagIndex(String key) {
        return lookupId(key);
    }
}
