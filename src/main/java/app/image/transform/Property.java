/*
 * Base for typed option wrappers: construction throws RuntimeException when the definition's type
 * differs from the expected one, and creates a per-property StateOptions store.
 */
package app.image.transform;

public abstract class Property<T> {
    public final StateOptions.StateOption definition;
    public StateOptions<T> store;

    public Property(StateOptions.StateOption definition, StateOptions.ValueType type) {
        this.definition = definition;

        if (!(definition.type == type)) {
            throw new RuntimeException("Wrong Property Type: " + definition.name + " is " + definition.type);
        }

        store = new StateOptions<T>();
    }
}
