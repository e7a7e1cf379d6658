package app.editor.sdk.core.backend.brush.painting;

import app.brush.Stroke;

/**
 * The brush's strokes ({@link Stroke}) under the names the brush panel uses: paintChunks is the
 * stroke list's chunk list and listener its listener list, the same objects, so a change made
 * here is a change of the strokes.
 */
public class Painting {

    /** Tells the stroke listeners that the chunk list was changed from outside the stroke. */
    public static final ChangeNotifier changeNotifier = new ChangeNotifier();

    public final Stroke stroke;
    public final Stroke.ChunkList paintChunks;
    public final Stroke.StrokeListenerList listener;

    public Painting(Stroke stroke) {
        this.stroke = stroke;
        this.paintChunks = stroke.chunks;
        this.listener = stroke.listeners;
    }

    public static final class ChangeNotifier {
        public void dispatchChange(Stroke.StrokeListenerList listeners, Painting painting) {
            Stroke.StrokeListenerList.notifyChanged(listeners, painting.stroke);
        }
    }
}
