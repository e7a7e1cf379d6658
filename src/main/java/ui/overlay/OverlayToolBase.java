/*
 * Holds the state handler and change flags given to applyTo, and lazily fetches OverlaySettings
 * from that handler, caching it on the first call.
 */
package ui.overlay;

import ly.img.android.pesdk.backend.model.state.OverlaySettings;

import app.image.transform.WeakList;
import app.model.ObjectCollection;
import app.state.events.StateHandler;

public abstract class OverlayToolBase extends WeakList<Object> implements ObjectCollection {
    public OverlaySettings overlaySettings;
    public StateHandler stateHolder;
    public boolean[] changedFlags;

    @Override
    public void applyTo(StateHandler stateHolder, boolean[] changedFlags) {
        this.stateHolder = stateHolder;
        this.changedFlags = changedFlags;
    }

    public OverlaySettings getOverlaySettings() {
        // stateHolder is null until applyTo runs. Once cached, the settings are kept even if
        // applyTo later passes another handler.
        if (overlaySettings == null) {
            overlaySettings = stateHolder.getState(OverlaySettings.class);
        }
        return overlaySettings;
    }
}
