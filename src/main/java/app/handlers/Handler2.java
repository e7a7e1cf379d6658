/*
 * Empty marker type that EventHandler, RequestHandler, ResponseHandler and NullHandler implement.
 */
package app.handlers;

public interface Handler2 {
}
