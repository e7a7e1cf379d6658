/*
 * Layer contract that returns a transformed Bitmap from a source bitmap, its rect, the view rect
 * and a transform.
 */
package app.layer.render;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.model.geometry.PooledMatrix;

public interface BitmapRenderer extends ExtendedLayerCallbacks {

    Bitmap transformBitmap(Bitmap bitmap, Rect rectBitmap, Rect rectView, PooledMatrix processTransform);
}
