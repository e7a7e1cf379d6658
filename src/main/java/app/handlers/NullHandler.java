/*
 * Handler2 with no state; unlike its siblings, it carries no Target.
 */
package app.handlers;

public class NullHandler implements Handler2{
}
