/*
 * Holds a Target as a Handler2, storing the constructor argument unchecked, even null.
 */
package app.handlers;

import app.core.engine.Target;

public class RequestHandler implements Handler2{
    public Target delegate;

    public RequestHandler(Target delegate){
        this.delegate = delegate;
    }
}
