package app.callbacks;

/**
 * A listener collection of the tool stack, under the name the menu's tool stack handler
 * (ToolStackMenuHandler) gives its handler: the tool stack changed (emit when the event is sent).
 */
public interface Emitter2<T> extends ToolStackListener<T> {

    void emit(T value);

    @Override
    default void onToolStackChanged(T value) {
        emit(value);
    }
}
