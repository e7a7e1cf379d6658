/*
 * Feeds every touch on a view into a GestureDetector.
 */
package app.resources

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

internal class GestureTouchListener(private val detector: GestureDetector) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        detector.onTouchEvent(event)
        // Returning true consumes each event, so the detector keeps getting the rest of the
        // gesture after the down event.
        return true
    }
}
