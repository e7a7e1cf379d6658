/*
 * Glide listener for thumbnail byte loads that, on success or failure, calls forget on
 * ProgressGlideModule with the holder's key and hides the circular bar.
 */
package app.chat.holders

import app.image.cache.ProgressGlideModule
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.android.synthetic.main.vh_attachment_photo_other.view.*
import app.ui.extensions.gone

class ImageLoadListener(val holder: ThumbnailBytesLoader) : RequestListener<ByteArray> {
    override fun onResourceReady(
        resource: ByteArray?, model: Any?, target: Target<ByteArray>,
        dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean {
        ProgressGlideModule.forget(holder.key)
        holder.holder.containerView.pbCircular?.gone()
        // Returning false leaves Glide to continue its normal handling and deliver the result to
        // the target.
        return false
    }

    /**
     * Failure runs the same cleanup as success, so the bar is hidden however the load ends.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<ByteArray>?, isFirstResource: Boolean): Boolean {
        ProgressGlideModule.forget(holder.key)
        holder.holder.containerView.pbCircular?.gone()
        return false
    }
}
