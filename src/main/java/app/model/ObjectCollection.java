/*
 * Mutable, iterable collection of objects that can be applied to a state handler with an
 * assign-flag array.
 */
package app.model;

import app.state.events.StateHandler;

public interface ObjectCollection extends Iterable<Object> {

    void applyTo(StateHandler stateHandler, boolean assign[]);


    boolean remove(Object o);

    void add(Object object);
}
