package app.drawing;

/**
 * Keys and descriptions under which drawing objects are reported to FinalizerTracking.
 */
public final class DrawingTracking {

    /** Key of brushes (stroke segments) that were finalized. */
    public static final String finalizedKey = "brush_finalized";

    private DrawingTracking() {
    }

    /** The object's class and identity, e.g. "Brush@1b6d3586". */
    public static String describe(Object drawing) {
        return drawing.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(drawing));
    }
}
