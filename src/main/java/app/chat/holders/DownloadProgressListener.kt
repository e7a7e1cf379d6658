/*
 * Shows a Glide download's progress on the holder's circular bar, asking for updates at
 * one-percent granularity.
 */
package app.chat.holders

import app.image.cache.ProgressGlideModule
import kotlinx.android.synthetic.main.vh_attachment_photo_other.view.*
import app.ui.extensions.visible

class DownloadProgressListener(val adapter: ContainerViewHolder) : ProgressGlideModule.ProgressListener {
    override fun getGranularityPercentage() = 1f
    override fun onProgress(bytesRead: Long, totalBytes: Long) {
        adapter.containerView.pbCircular?.visible()
        // The percentage is bytes read over total bytes times 100, truncated, so 512 of 2048 bytes
        // gives 25.
        adapter.containerView.pbCircular?.progress =
            (bytesRead / totalBytes.toFloat() * 100).toInt()
    }
}
