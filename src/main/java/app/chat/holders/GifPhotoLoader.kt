/*
 * Swaps the holder's still photo for a gif built from downloaded bytes and leaves it paused with
 * the play icon shown. A tap on the icon or on the gif runs onLoaded.
 */
package app.chat.holders

import kotlinx.android.synthetic.main.vh_attachment_photo_other.*
import pl.droidsonroids.gif.GifDrawable
import app.ui.extensions.gone
import app.ui.extensions.onClick
import app.ui.extensions.visible

class GifPhotoLoader(private val holder: ContainerViewHolder, private val onLoaded: () -> Unit) :
    Function1<ByteArray, Unit> {
    override fun invoke(bytes: ByteArray) {
        holder.ivPhoto.gone()
        holder.ivGifPhoto.setImageDrawable(GifDrawable(bytes))
        (holder.ivGifPhoto.drawable as GifDrawable).stop()
        holder.ivGifPhoto.visible()
        holder.icGifStart.visible()
        holder.icGifStart.onClick {
            onLoaded()
        }
        holder.ivGifPhoto.onClick {
            onLoaded()
        }
    }
}
