package app.chat.holders

import android.view.View
import app.account.session.AuthManager
import app.chat.model.ChatMessage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.vh_attachment_photo_other.*
import android.widget.ImageView
import android.widget.ProgressBar
import com.evterex.R
import app.account.session.accessToken
import app.image.cache.ProgressGlideModule
import app.message.options.PhotoMessageOptions
import app.ui.extensions.gone
import app.ui.extensions.visible

class ReplyAvatarHolder(override val containerView: View,
                        private val isSelf: Boolean,
                        private val authManager: AuthManager,
                        val itemClickListener:
                       (ChatMessage, Int) -> Unit,
                        val itemLongClickListener:
                       (ChatMessage, Int) -> Unit):
    LayoutContainer {

    fun loadAvatar(url: String?) {
        val lazyHeader = GlideUrl(url, LazyHeaders.Builder()
            .addHeader("Access-Token",
                authManager.getAccessToken().orEmpty())
            .build())

        Glide.with(containerView.context)
            .asBitmap()
            .load(lazyHeader)
            .addListener(BlurThumbnailListener(this))
            .into(ivPhoto)
    }

    private val viewCache = HashMap<Int, View?>()

    /** Looks a view up by id once and keeps it; null when the layout has no such view. */
    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { containerView.findViewById(id) }

    /** Whether the photo was sent by the current user. */
    val isOwnMessage: Boolean get() = isSelf

    /** The access token the photo requests send. */
    val accessToken: String get() = authManager.accessToken

    fun click(item: ChatMessage, position: Int) = itemClickListener(item, position)

    fun longClick(item: ChatMessage, position: Int) = itemLongClickListener(item, position)

    private var downloadTarget: PhotoTarget? = null

    /**
     * Downloads the full photo into ivPhoto, showing its progress in the circle (MediaProgressListener
     * under the photo's url) instead of the download button.
     */
    fun download(options: PhotoMessageOptions) {
        val url = options.path.original
        findCachedView(R.id.pbDownloadingCircular)?.gone()
        findCachedView(R.id.pbCircular)?.visible()
        ProgressGlideModule.ProgressDispatcher.listeners[url] = MediaProgressListener(this)
        val glideUrl = GlideUrl(url, LazyHeaders.Builder().addHeader("Access-Token", accessToken).build())
        downloadTarget = Glide.with(containerView.context)
            .load(glideUrl)
            .into(PhotoTarget(this, url, containerView.findViewById<ImageView>(R.id.ivPhoto)))
    }

    /**
     * Stops a running download of the photo: the download button comes back, the progress circle
     * goes away empty, and the blurred thumbnail is shown again.
     */
    fun cancelDownload(options: PhotoMessageOptions) {
        downloadTarget?.let { Glide.with(containerView.context).clear(it) }
        downloadTarget = null
        ProgressGlideModule.forget(options.path.original)
        findCachedView(R.id.pbDownloadingCircular)?.visible()
        findCachedView(R.id.pbCircular)?.gone()
        (findCachedView(R.id.pbCircular) as? ProgressBar)?.progress = 0
        loadAvatar(options.path.thumb)
    }
}
