/*
 * Binds a received video message into a list row by showing the time, selection, forward mark and
 * author name, and by loading the thumbnail through Glide with an "Access-Token" header. The row
 * shows a download state or a play state, depending on whether a video file for the message id is
 * already on the device. onFirstPage and onNextPage take progress streams, keep only events for
 * this row's adapter position, and drive the circular bar until the download finishes. bind stores
 * the thumbnail URL and duration in fields so the onFirstPage handler can reuse them after a
 * download ends.
 */
package app.chat.holders

import android.view.View
import app.account.session.AuthManager
import app.account.session.AvatarLoader
import app.chat.model.ChatMessage
import app.chat.upload.LoadProgress
import app.message.options.VideoMessageOptions
import app.ui.base.list.PageDataConsumer
import app.ui.base.list.PageDataReceiver
import app.ui.util.AvatarColors
import app.ui.util.DateFormatter
import app.ui.util.MediaFileUtils
import app.ui.util.ErrorLogger
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.evterex.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import app.ui.extensions.onClick
import app.ui.extensions.onLongClick
import app.ui.extensions.visible
import io.reactivex.rxkotlin.addTo
import app.ui.extensions.setTime
import kotlinx.android.synthetic.main.vh_attachment_video_other.view.*

class OtherVideoMessageViewHolder(
    containerView: View,
    private val isGroupChat: Boolean,
    private val imageManager: AvatarLoader,
    private val authManager: AuthManager,
    private val playVideoClick: (message: ChatMessage) -> Unit
) : MessageListAdapter.MessageViewHolder(containerView), PageDataReceiver, PageDataConsumer {

    // Kept from the last bind so onFirstPage can reload the thumbnail once a download reaches 100.
    private var mediaUrl: String? = null
    // Set before the type check, so a message without video options leaves 0 here rather than the
    // previous row's value.
    private var duration = 0L

    override fun bind(
        model: ChatMessage,
        isSelected: Boolean,
        searchQuery: String?,
        click: (message: ChatMessage, position: Int) -> Unit,
        longClick: (message: ChatMessage, position: Int) -> Unit
    ) {
        val vo = model.options as? VideoMessageOptions
        duration = vo?.durationMillisec ?: 0L
        if (vo == null) return
        containerView.tvTime.setTime(model.time, DateFormatter)
        containerView.selection.visible(isSelected)
        containerView.tvForwarded.visible(model.isForwarded)
        if (!isGroupChat) {
            containerView.tvName.visible()
            containerView.tvName.setTextColor(AvatarColors.colorForUserOrDefault(model.authorId))
            containerView.tvName.text = model.authorDisplayName
        }

        // When the file exists, setLoading(true) shows the play button and hides the progress bar
        // and the download icon.
        val hasFile = MediaFileUtils.hasVideoFile(model.messageId)
        setLoading(hasFile)
        if (!hasFile) {
            containerView.ivDownloadingImage.isClickable = true
            containerView.ivDownloadingImage.setImageResource(R.drawable.ic_download)
            // One tap starts the download through the row's click callback, then the icon turns
            // into a close icon and stops taking clicks.
            containerView.ivDownloadingImage.onClick {
                click(model, adapterPosition)
                containerView.ivDownloadingImage.setImageResource(R.drawable.ic_close_white)
                containerView.ivDownloadingImage.isClickable = false
            }
        }

        mediaUrl = vo.path.thumbnailUrl

        // The header value comes from buildHeaders with authManager, under the "Access-Token" key.
        val glideUrl = GlideUrl(
            mediaUrl,
            buildHeaders(authManager, LazyHeaders.Builder(), "Access-Token")
        )
        Glide.with(containerView.context)
            .asBitmap()
            .load(glideUrl)
            .listener(PhotoLoadListener(this, hasFile))
            .into(containerView.ivPhoto)

        // A downloaded video shows its play length, and one not yet downloaded shows its file
        // size.
        if (hasFile) {
            containerView.tvDuration.text = DateFormatter.formatPlayProgress(vo.durationMillisec)
        } else {
            containerView.tvDuration.text = model.options.size.formatFileSize()
        }
        containerView.btnPlay.onClick { playVideoClick(model) }
        containerView.onClick { click(model, adapterPosition) }
        containerView.onLongClick { longClick(model, adapterPosition) }
    }

    override fun onNextPage(observable: Observable<Pair<Int, LoadProgress>>) {
        // Events are moved to the main thread before filtering, so adapterPosition is read on the
        // main thread.
        observable
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.first == adapterPosition }
            .map { it.second }
            .subscribeBy(
                onError = { throwable: Throwable ->
                    ErrorLogger(throwable)
                },
                onComplete = {
                    setLoading(true)
                },
                onNext = { next: LoadProgress ->
                    if (next.progress < 100) {
                        containerView.pbCircular.progress = next.progress
                    } else {
                        setLoading(true)
                    }
                }
            ).addTo(disposables)
    }

    // true means play state: play button shown, bar reset to 0 and hidden, download icon hidden.
    // false is the reverse, with the bar also starting at 0.
    private fun setLoading(value: Boolean) {
        containerView.btnPlay.visible(value)
        containerView.pbCircular.progress = 0
        containerView.pbCircular.visible(!value)
        containerView.ivDownloadingImage.visible(!value)
    }

    override fun onFirstPage(observable: Observable<Pair<Int, LoadProgress>>) {
        // Unlike onNextPage, this filters before observeOn, so adapterPosition is read on the
        // thread that emits.
        observable
            .filter { it.first == adapterPosition }
            .map { it.second }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable: Throwable ->
                    ErrorLogger(throwable)
                },
                onComplete = {
                },
                onNext = { next: LoadProgress ->
                    val isDownloaded = next.progress >= 100
                    setLoading(isDownloaded)
                    if (next.progress < 100) {
                        containerView.pbCircular.progress = next.progress
                    } else {
                        // download finished: show the play length and reload the preview
                        containerView.tvDuration.text = DateFormatter.formatPlayProgress(duration)
                        // Reloads the thumbnail through imageManager, using the URL saved by the
                        // last bind.
                        imageManager.loadUrl(
                            containerView.ivPhoto,
                            mediaUrl
                        )
                    }
                }
            ).addTo(disposables)
    }

    // Maps a view id to the view already found for it, so each id is looked up in the layout only
    // once.
    private val viewCache = HashMap<Int, View>()

    /** Looks a view up by id once and keeps it; the id must be in the layout. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T =
        viewCache.getOrPut(id) { containerView.findViewById<View>(id) } as T
}
