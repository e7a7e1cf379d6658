/*
 * Keeps the state handler and enabled flags passed to applyTo, and fetches FilterSettings from
 * that handler on demand, caching it for later calls.
 */
package app.filter.binding;

import ly.img.android.pesdk.backend.model.state.FilterSettings;

import app.image.transform.WeakList;
import app.model.ObjectCollection;
import app.state.events.StateHandler;

abstract public class FilterToolBase extends WeakList<Object> implements ObjectCollection {

    public StateHandler state;
    public boolean[] enabledFlags;

    public FilterSettings filterSettings = null;

    @Override
    public void applyTo(StateHandler stateModel, boolean[] enabledFlags) {
        this.state = stateModel;
        this.enabledFlags = enabledFlags;
    }

    /** Returns the filter settings, looked up from the state on first use. */
    public FilterSettings getFilterSettings() {
        // Needs applyTo first, else state is null and this throws a NullPointerException; the
        // cached value is kept even when applyTo later passes another handler.
        if (filterSettings == null) {
            filterSettings = state.getStateModel(FilterSettings.class);
        }
        return filterSettings;
    }


}
