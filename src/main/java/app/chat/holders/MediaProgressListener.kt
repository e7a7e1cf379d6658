/*
 * Reflects an image download's progress on the holder's circular progress bar, showing the
 * whole-number percentage read and hiding the bar at 100; it does nothing if the holder has no
 * such bar.
 */
package app.chat.holders

import android.widget.ProgressBar
import com.evterex.R
import app.image.cache.ProgressGlideModule
import app.ui.extensions.gone
import app.ui.extensions.visible

class MediaProgressListener(
    val holder: ReplyAvatarHolder
) : ProgressGlideModule.ProgressListener {
    override fun getGranularityPercentage(): Float = 1.0f

    override fun onProgress(bytesRead: Long, expectedLength: Long) {
        val pb = holder.findCachedView(R.id.pbCircular) as ProgressBar? ?: return

        // For example, 512 of 2048 bytes gives 25.
        val percent = ((bytesRead.toFloat() / expectedLength) * 100).toInt()
        if (percent < 100) {
            pb.progress = percent
            pb.visible()
        } else {
            pb.gone()
        }
    }
}
