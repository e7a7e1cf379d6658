package app.ui.text.panels;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

import app.image.transform.WeakList;
import app.model.ObjectCollection;
import app.state.events.StateHandler;

@SuppressWarnings("WeakerAccess")
public abstract class OptionToolPanelBase extends WeakList<Object> implements ObjectCollection {

    public HistoryState historyState = null;
    /**
     * Looked up once and cached. Needs applyTo to have set editorContext first, or this throws
     * NullPointerException.
     */
    public HistoryState getHistoryState() {
        if (historyState == null) {
            historyState = editorContext.getState(HistoryState.class);
        }
        return historyState;
    }
    public UiStateMenu menuState = null;
    /** The menu state as the text tool's presenter caches it on first use. */
    public UiStateMenu uiStateMenu = null;
    /** The editor's state handler under the name the text tool's presenter reads; set by applyTo. */
    public StateHandler stateHandler;

    public StateHandler editorContext;
    public boolean[] enabledFlags;
    @Override
    public void applyTo(final StateHandler editorContext, boolean[] enabledFlags) {
        this.editorContext = editorContext;
        this.stateHandler = editorContext;
        this.enabledFlags = enabledFlags;
    }

    public int lookupIndex(String objectName) {
        return editorContext.keyIndices.get(objectName);
    }
}
