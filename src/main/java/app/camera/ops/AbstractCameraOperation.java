/*
 * Base type for camera operations, combining a WeakList of objects with the ObjectCollection
 * interface.
 */
package app.camera.ops;

import app.image.transform.WeakList;
import app.model.ObjectCollection;
import app.state.events.StateHandler;

public abstract class AbstractCameraOperation extends WeakList<Object> implements ObjectCollection {

    // Nothing to apply by default.
    @Override
    public void applyTo(StateHandler stateHandler, boolean[] bools) {
    }
}
