/*
 * Wraps a Target in a Handler2 like RequestHandler; the constructor's response argument becomes
 * delegate.
 */
package app.handlers;

import app.core.engine.Target;

public class ResponseHandler implements Handler2{
    public Target delegate;

    public ResponseHandler(Target response){
        this.delegate = response;
    }
}
