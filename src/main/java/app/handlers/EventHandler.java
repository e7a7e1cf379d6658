/*
 * Wraps a Target in a Handler2, keeping it in a public, reassignable field.
 */
package app.handlers;

import app.core.engine.Target;

public class EventHandler implements Handler2 {
    public Target delegate;
    public EventHandler(Target delegate){
        this.delegate = delegate;
    }
}
