/*
 * Makes the play/stop button visible; it is posted so it runs on the UI thread.
 */
package app.resources

import android.view.View
import com.jallaza.videotrim.VideoTrimmer

internal class ShowOverlayRunnable(private val trimmer: VideoTrimmer) : Runnable {
    override fun run() {
        trimmer.playStopButton.visibility = View.VISIBLE
    }
}
