/*
 * Glide target that places a loaded GIF into the user photo view, schedules it to stop shortly
 * afterwards, and wires taps and a long press on the photo and play icon.
 */
package app.chat.holders

import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.ImageViewTarget
import kotlinx.android.synthetic.main.vh_attachment_photo_user.view.*
import app.ui.extensions.onClick
import app.ui.extensions.onLongClick

class GifImageTarget(
    @JvmField
    val viewHolder: UserPhotoMessageViewHolder,
    val onGifStart: () -> Unit,
    view: ImageView
) : ImageViewTarget<GifDrawable>(view) {
    override fun setResource(resource: GifDrawable?) {
        viewHolder.containerView.ivPhoto.setImageDrawable(resource)
        // After 300 ms GifStopRunnable stops the drawable and shows the play icon.
        viewHolder.containerView.ivPhoto.postDelayed(GifStopRunnable(this), 300)
        viewHolder.containerView.icGifStart onClick GifAnimationToggle(0, this)
        viewHolder.containerView.ivPhoto onClick GifAnimationToggle(1, this)
        // A long press on the play icon runs the onGifStart callback through GifCallbackAction.
        viewHolder.containerView.icGifStart onLongClick GifCallbackAction(this)
    }
}
