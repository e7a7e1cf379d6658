package app.callbacks;

/**
 * A listener collection of the text design options panel, under the names its controller
 * (ObviLixOptionToolController) gives its handlers: the end of a touch on the stage and a revert
 * of the show state (the layer changed: saved as a local step), a double tap on a layer (back to
 * the text design input), the history undone, redone, created or reverted (the undo and redo
 * buttons follow it) and the tool stack changed (the panel shows only while it is on top).
 */
public interface ObviLixReceiver<T> extends Validator<T>, ItemConsumer<T>, ItemEmitter<T>, TrackerConsumer<T>,
        EventListener<T>, DeltaSink<T>, ItemDispatcher<T>, LayerSink<T>, Refresher<T> {

    void onLayerSettingsChanged(T value);

    void onLayerStateChanged(T value);

    void onObviLixReset(T value);

    void onObviLixRefresh(T value);

    void onPanelRestored(T value);

    void onPanelUpdated(T value);

    void onPanelAttached(T value);

    void onPanelSettingsChanged(T value);

    void onVisibilityChanged(T value);

    @Override
    default void onLayerTouchEnd(T value) {
        onLayerSettingsChanged(value);
    }

    @Override
    default void onStateReverted(T value) {
        onLayerStateChanged(value);
    }

    @Override
    default void validate(T value) {
        onObviLixReset(value);
    }

    @Override
    default void onLayerDoubleTappedAsync(T value) {
        onObviLixRefresh(value);
    }

    @Override
    default void onStateRevertedAsync(T value) {
        onPanelRestored(value);
    }

    @Override
    default void onDelta(T value) {
        onPanelUpdated(value);
    }

    @Override
    default void onHistoryCreatedAsync(T value) {
        onPanelAttached(value);
    }

    @Override
    default void onUndoAsync(T value) {
        onPanelSettingsChanged(value);
    }

    @Override
    default void refreshToolStack(T value) {
        onVisibilityChanged(value);
    }
}
