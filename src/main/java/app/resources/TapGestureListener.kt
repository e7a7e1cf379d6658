/*
 * Toggles playback on a confirmed single tap, and returning true marks the tap as handled.
 */
package app.resources

import android.view.GestureDetector
import android.view.MotionEvent
import com.jallaza.videotrim.VideoTrimmer

internal class TapGestureListener(private val trimmer: VideoTrimmer) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        VideoTrimmer.togglePlayback(trimmer)
        return true
    }
}
