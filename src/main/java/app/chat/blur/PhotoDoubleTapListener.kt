/*
 * Handles taps on the zoomable photo of a SharedPhotoFragment. A confirmed single tap flips the
 * fragment's headerVisible flag and fades the header to match. A double tap toggles the image
 * between its maximum and minimum zoom around the tap point.
 */
package app.chat.blur

import android.view.GestureDetector
import android.view.MotionEvent
import kotlinx.android.synthetic.main.fragment_shared_photo.*
import timber.log.Timber

class PhotoDoubleTapListener(private val fragment: SharedPhotoFragment) : GestureDetector.OnDoubleTapListener {

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        fragment.headerVisible = !fragment.headerVisible
        fragment.setHeaderVisible(fragment.headerVisible)
        // Returning false leaves the single tap unconsumed.
        return false
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        try {
            // Any scale below the maximum zooms fully in, and a scale at the maximum zooms back
            // out to the minimum, so repeated double taps alternate.
            if (fragment.image.scale < fragment.image.maximumScale) {
                fragment.image.setScale(
                    fragment.image.maximumScale, e.x, e.y,
                    true);
            } else {
                fragment.image.setScale(
                    fragment.image.minimumScale, e.x, e.y,
                    true);
            }
        } catch(e: ArrayIndexOutOfBoundsException) {
            // An index error thrown while rescaling is logged, and the double tap is still
            // reported as handled.
            Timber.e(e)
        }


        return true
    }


    override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
        return false
    }
}
