package app.callbacks;

/**
 * A listener collection of the tool stack, under the name the menu's tool stack handler
 * (ToolStackMenuHandler) gives its handler: the tool stack changed (install when the event is
 * delivered on the main thread).
 */
public interface Installer<T> extends Refresher<T> {

    void install(T value);

    @Override
    default void refreshToolStack(T value) {
        install(value);
    }
}
