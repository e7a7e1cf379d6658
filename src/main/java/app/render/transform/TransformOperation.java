/*
 * Base for operations bound to a state handler: applyTo stores the handler and the flag array, and
 * getTransformSettings fetches TransformSettings from that handler on first use.
 */
package app.render.transform;

import ly.img.android.pesdk.backend.model.state.TransformSettings;

import app.image.transform.WeakList;
import app.model.ObjectCollection;
import app.state.events.StateHandler;

public abstract class TransformOperation extends WeakList<Object> implements ObjectCollection {
    public TransformSettings transformSettings = null;
    public StateHandler pipeline;
    public boolean[] flags;

    @Override
    public void applyTo(StateHandler stateHandler, boolean[] flags) {
        this.pipeline = stateHandler;
        this.flags = flags;
    }

    /**
     * applyTo must run first because the lookup goes through pipeline; the first result is cached
     * and kept, even if applyTo later supplies another handler.
     */
    public TransformSettings getTransformSettings() {
        if (transformSettings == null) {
            transformSettings = pipeline.getStateModel(TransformSettings.class);
        }
        return transformSettings;
    }
}
