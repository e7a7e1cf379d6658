/*
 * Glide listener that shrinks a loaded bitmap to 50 by 50 pixels, blurs it with BitmapBlurUtil and
 * puts the result into the ivPhoto view of the owning ReplyAvatarHolder. It draws the view itself
 * instead of letting the Glide target do so, and leaves failures to Glide's usual handling.
 */
package app.chat.holders

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import app.chat.blur.BitmapBlurUtil
import app.sync.ViewIds.ivPhoto
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class BlurThumbnailListener(private val owner: ReplyAvatarHolder) : RequestListener<Bitmap> {
    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val view = owner.containerView.findViewById<ImageView>(ivPhoto)
        with(owner.containerView.context.resources) {
            val scaledBitmap = Bitmap.createScaledBitmap(resource, 50, 50, true)
            val blurredBitmap = BitmapBlurUtil.blur(scaledBitmap)
            view.setImageDrawable(
                BitmapDrawable(
                    this,
                    blurredBitmap
                )
            )
        }
        // Returning true tells Glide the resource is handled, so the target does not replace the
        // blurred drawable with the sharp bitmap.
        return true
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide pass the failure on to the target as usual.
        return false
    }
}
