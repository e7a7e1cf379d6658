// Stand-in for PhotoView (com.github.chrisbanes.photoview), written from the app's calls: told of each pinch step.
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
