/*
 * Layer contract that draws onto a given Canvas using a bitmap rect, a view rect and a transform.
 */
package app.layer.render;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.model.geometry.PooledMatrix;

public interface CanvasRenderer extends ExtendedLayerCallbacks {

    void drawTo(Canvas canvas, Rect rectBitmap, Rect rectView, PooledMatrix processTransform);
}
