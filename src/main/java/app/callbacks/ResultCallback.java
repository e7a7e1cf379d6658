package app.callbacks;

/**
 * A listener collection that refreshes its holders once an overlay change is done (OverlayBinder:
 * the overlay rows).
 */
public interface ResultCallback<T> {
    void refreshOpacityAfterChange(T holder);
}
