/*
 * Declares an empty class with no fields or methods.
 */
package app.model.state;

public class EmptyModelState {}
