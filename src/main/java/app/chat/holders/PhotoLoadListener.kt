/*
 * Glide listener that puts a loaded bitmap into a video message row's photo view itself. The flag
 * fixed at construction decides whether the bitmap goes in unchanged or as a blurred thumbnail.
 * Failed loads are left to Glide.
 */
package app.chat.holders

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.chat.blur.BitmapBlurUtil
import app.sync.ViewIds
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class PhotoLoadListener(
    private val holder: OtherVideoMessageViewHolder,
    private val keepOriginal: Boolean,
) : RequestListener<Bitmap> {

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        if (keepOriginal) {
            holder.findCachedView<ImageView>(ViewIds.ivPhoto).setImageBitmap(resource)
        } else {
            // Shown as a small blurred preview
            val resources = holder.containerView.context.resources
            // The source is squeezed to 50 by 50 pixels with filtering, ignoring its aspect ratio,
            // so the blur always works on 2,500 pixels whatever the photo size.
            val bd: Drawable = BitmapDrawable(
                resources,
                BitmapBlurUtil.blur(
                    Bitmap.createScaledBitmap(resource, 50, 50, true)
                )
            )

            holder.findCachedView<ImageView>(ViewIds.ivPhoto).setImageDrawable(bd)
        }

        // Returning true tells Glide the resource is handled, so the request's target never
        // receives the bitmap and the view keeps what was set above.
        return true
    }

    /**
     * Returning false lets Glide go on to notify the target, so the request's own failure handling
     * still runs.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean,
    ) = false
}
