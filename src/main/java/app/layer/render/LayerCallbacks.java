/*
 * Callbacks a layer exposes for lifecycle, sizing, touch, transform and clipping, plus readiness,
 * visibility and dirtiness queries that a host can poll.
 */
package app.layer.render;

import android.graphics.Rect;

import app.image.transform.MotionTracker;
import app.model.geometry.PooledMatrix;

public interface LayerCallbacks {
    boolean isReady();

    boolean isVisible();

    void setSize(int width, int height);

    boolean handleTouch(MotionTracker motionTracker);

    void setEffect(MotionTracker motionTracker);

    void setTransform(PooledMatrix transformMatrix);

    void onStop();

    void onStart();

    void setClipRect(Rect cropRect);

    boolean isDirty();
}
