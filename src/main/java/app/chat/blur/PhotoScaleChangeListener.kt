/*
 * Shows the header only while the photo is at or below its unzoomed scale, and toggles it when the
 * scale crosses that bound.
 */
package app.chat.blur

import com.github.chrisbanes.photoview.OnScaleChangedListener
import kotlinx.android.synthetic.main.fragment_shared_photo.*

class PhotoScaleChangeListener(private val fragment: SharedPhotoFragment) : OnScaleChangedListener {
    override fun onScaleChange(scaleFactor: Float, focusX: Float, focusY: Float) {
        // Estimates the new scale truncated to two decimals, so scale 1.0 with factor 1.005 gives
        // 1.005, truncated to 1.0, and the header stays visible.
        val scale = (((fragment.image.scale + scaleFactor - 1) * 100).toInt() / 100F) <= 1
        // The fade runs only on a change, so continuous pinching does not restart it on every
        // event.
        if (fragment.headerVisible != scale) {
            fragment.headerVisible = scale
            fragment.setHeaderVisible(scale)
        }
    }
}
