package app.chat.holders

import android.view.View
import app.chat.model.ChatMessage
import app.ui.extensions.gone
import app.ui.extensions.visible
import com.bumptech.glide.load.model.GlideUrl
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.vh_attachment_photo_other.*
import pl.droidsonroids.gif.GifDrawable

/**
 * LayoutContainer lets synthetic view lookups on this holder resolve and cache views under
 * containerView.
 */
class ContainerViewHolder(
    override val containerView: View,
    val itemClickListener: (item: ChatMessage, position: Int) -> Unit,
    private val itemLongClickListener: (item: ChatMessage, position: Int) -> Unit,
    private val token: String
) : LayoutContainer {

    /** The access token the gif requests send. */
    val accessToken: String get() = token

    /** The row's view; Glide loads for it are bound to its context. */
    val itemView: View get() = containerView

    fun click(item: ChatMessage, position: Int) = itemClickListener(item, position)

    fun longClick(item: ChatMessage, position: Int) = itemLongClickListener(item, position)

    /**
     * Downloads the gif's bytes from [url], with its progress tracked under [key]. It blocks until
     * the download ends, so it must run off the main thread.
     */
    fun downloadGif(url: GlideUrl, key: String): ByteArray = ThumbnailBytesLoader(this, url, key).call()

    /** Shows the downloaded gif standing on its first frame; a tap on it then runs [onLoaded]. */
    fun showGif(bytes: ByteArray, onLoaded: () -> Unit) = GifPhotoLoader(this, onLoaded)(bytes)

    /** A tap on a downloaded gif: a gif standing still starts playing, a playing one pauses. */
    fun onGifLoaded(item: ChatMessage, position: Int) {
        if ((ivGifPhoto.drawable as? GifDrawable)?.isPlaying == true) pauseGif() else playGif()
    }

    /** Plays the gif and hides the play icon. */
    fun playGif() {
        (ivGifPhoto.drawable as? GifDrawable)?.start()
        icGifStart.gone()
    }

    /** A view of this row by id (unnamed.GifClickLambda). */
    fun findChildView(id: Int): View? = containerView.findViewById(id)

    /** Stops the gif on the current frame and shows the play icon. */
    fun pauseGif() {
        (ivGifPhoto.drawable as? GifDrawable)?.stop()
        icGifStart.visible()
    }
}
