package app.preview.focus;

import app.render.effect.operation.BaseShaderOperation;

/**
 * Listener collection of the focus preview operations: the handler and flags set by applyTo, and
 * the flag slot of an event name.
 */
public abstract class FocusBaseOperation extends BaseShaderOperation {

    /**
     * The slot of the event in the flags array; applyTo must have run first.
     */
    public int lookupIndex(String eventName) {
        return pipeline.keyIndices.get(eventName);
    }
}
