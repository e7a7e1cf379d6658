/*
 * Base for shader operations that keep the state handler and the shared flag array passed to
 * applyTo, for subclasses to read later.
 */
package app.render.effect.operation;

import app.image.transform.WeakList;
import app.model.ObjectCollection;
import app.state.events.StateHandler;

public abstract class BaseShaderOperation extends WeakList<Object> implements ObjectCollection {
    public StateHandler pipeline;
    public boolean[] flags;

    @Override
    public void applyTo(StateHandler stateHandler, boolean[] flags) {
        this.pipeline = stateHandler;
        this.flags = flags;
    }

}
