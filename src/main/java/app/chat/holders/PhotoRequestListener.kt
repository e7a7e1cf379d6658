/*
 * A Glide listener for a video message's photo that draws the loaded bitmap itself. With fullSize
 * the bitmap is shown as is; otherwise it is scaled to 50 by 50 and blurred as a preview.
 */
package app.chat.holders

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.chat.blur.BitmapBlurUtil
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.android.synthetic.main.vh_attachment_video_user.*

class PhotoRequestListener(
    private val holder: UserVideoMessageViewHolder,
    private val fullSize: Boolean
) : RequestListener<Bitmap> {
    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        if (fullSize) {
            holder.ivPhoto.setImageBitmap(resource)
        } else {
            // blurred, downscaled preview
            holder.ivPhoto.setImageDrawable(
                BitmapDrawable(
                    holder.containerView.context.resources,
                    BitmapBlurUtil.blur(Bitmap.createScaledBitmap(resource, 50, 50, true))
                )
            )
        }
        // Returning true tells Glide the resource is handled, so Glide does not set it on the
        // target and the image set above stays.
        return true
    }

    // Returning false leaves failure handling to Glide, as if no listener were attached.
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean
    ): Boolean = false
}
