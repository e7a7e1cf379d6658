/*
 * Lets a view paint extra overlay content onto a Canvas it is given.
 */
package app.view.legacy;

import android.graphics.Canvas;

public interface CanvasDrawable {

    void drawOverlay(Canvas canvas);

}
