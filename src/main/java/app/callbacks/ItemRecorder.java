package app.callbacks;

/**
 * A listener collection that refreshes its holders when the overlay intensity changes
 * (OverlayBinder: the overlay rows).
 */
public interface ItemRecorder<T> {
    void refreshOpacity(T holder);
}
