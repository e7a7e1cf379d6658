/*
 * Base panel state that applyTo fills with a StateHandler and a flag array, from which key indices
 * and a lazily cached HistoryState are then read.
 */
package app.panel.mapping;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

import app.image.transform.WeakList;
import app.model.ObjectCollection;
import app.state.events.StateHandler;

public abstract class ToolPanelBase extends WeakList<Object> implements ObjectCollection {
    public boolean[] flags;
    public HistoryState historyState = null;
    public StateHandler models;
    public UiStateMenu menuState = null;

    public int lookupId(String str) {
        // Needs applyTo first; a null from get makes intValue throw NullPointerException.
        return this.models.keyIndices.get(str).intValue();
    }

    public HistoryState getHistoryState() {
        // A null result is not cached, so it is fetched again on the next call.
        if (this.historyState == null) {
            this.historyState = this.models.getState(HistoryState.class);
        }
        return this.historyState;
    }

    @Override
    public void applyTo(StateHandler stateHandler, boolean[] zArr) {
        this.models = stateHandler;
        this.flags = zArr;
    }
}
