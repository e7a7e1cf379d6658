package app.chat.holders

import android.view.View
import app.ui.extensions.gone
import app.ui.extensions.isVisible
import app.ui.extensions.visible
import kotlinx.android.synthetic.main.vh_attachment_photo_user.view.*
import com.bumptech.glide.load.resource.gif.GifDrawable

/**
 * Click on a photo row's gif. [source] 0 (the play icon) starts the gif and hides the icon;
 * [source] 1 (the picture) stops a running gif, i.e. one whose play icon is hidden, and shows the
 * icon again.
 */
class GifAnimationToggle(private val source: Int, private val target: GifImageTarget) : (View) -> Unit {
    override fun invoke(view: View) {
        val containerView = target.viewHolder.containerView
        val gif = containerView.ivPhoto.drawable as? GifDrawable
        if (source == 0) {
            gif?.start()
            containerView.icGifStart.gone()
        } else if (!containerView.icGifStart.isVisible()) {
            gif?.stop()
            containerView.icGifStart.visible()
        }
    }
}
