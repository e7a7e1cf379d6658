/*
 * Posted runnable that pauses the photo view's drawable only when it is a GifDrawable, then shows
 * the play icon in either case.
 */
package app.chat.holders

import com.bumptech.glide.load.resource.gif.GifDrawable
import kotlinx.android.synthetic.main.vh_attachment_photo_user.view.*
import app.ui.extensions.visible

class GifStopRunnable(val target: GifImageTarget) : Runnable {
    override fun run() {
        // Stop animation gif
        (target.viewHolder.containerView.ivPhoto.drawable as? GifDrawable)?.stop()
        // Show play icon
        target.viewHolder.containerView.icGifStart.visible()
    }
}
