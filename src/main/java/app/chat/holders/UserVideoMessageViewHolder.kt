/*
 * Fills a chat list row for a message with video options and keeps the row in step with a
 * transfer's progress. bind stores the thumbnail URL and duration in fields that onRefresh reads
 * later, so onRefresh depends on an earlier bind. Each of the three page callbacks subscribes to a
 * stream of (position, progress) pairs. Each keeps only the pairs for this holder's current
 * adapter position and switches the row between download, progress and play states. All three
 * subscriptions are added to disposables.
 */
package app.chat.holders

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.account.session.AuthManager
import app.account.session.accessToken
import app.account.session.AvatarLoader
import app.chat.model.ChatMessage
import app.chat.upload.LoadProgress
import app.message.options.VideoMessageOptions
import app.ui.util.FileSizeFormatter
import app.ui.extensions.setMessageStatus
import app.ui.base.list.PageDataConsumer
import app.ui.base.list.PageDataReceiver
import app.ui.base.list.PageDataSubscriber
import app.ui.util.DateFormatter
import app.ui.util.MediaFileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.evterex.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.io.File
import io.reactivex.rxkotlin.addTo
import app.util.mediaDirectory
import app.ui.extensions.gone
import app.ui.extensions.onClick
import app.ui.extensions.onLongClick
import app.ui.extensions.visible
import app.chat.holders.MessageListAdapter.MessageViewHolder

class UserVideoMessageViewHolder(containerView: View,
                              val imageManager: AvatarLoader,
                              val authManager: AuthManager,
                              val playVideoClick: (ChatMessage) -> Unit,
                              val onUploadCancelClick: (ChatMessage) -> Unit) :
        MessageViewHolder(containerView), PageDataConsumer, PageDataReceiver, PageDataSubscriber {

    /**
     * Thumbnail URL from the last bind with video options. It stays null until such a bind, and
     * onRefresh reloads the image from it once progress reaches 100.
     */
    private var url: String? = null
    /**
     * Video length in milliseconds, 0 when the options are not video options. onRefresh shows it
     * after a finished transfer.
     */
    private var duration: Long = 0

    override fun bind(model: ChatMessage, selection: Boolean, replayMessage: String?,
             click: (ChatMessage, Int) -> Unit,
             longClick: (ChatMessage, Int) -> Unit) {

        // For other option types the cast gives null, so only duration and the stop-upload click
        // are updated and the rest of the row is left as it was.
        val options = model.options as? VideoMessageOptions
        this.duration = options?.durationMillisec ?: 0L

        // Attached before the options check, so it is set even for messages without video options.
        containerView.findViewById<ImageButton>(R.id.btnStopUpload).onClick { onUploadCancelClick(model) }

        if (options != null) {
            val timeTextView = containerView.findViewById<TextView>(R.id.tvTime)
            timeTextView.text = DateFormatter.formatSimpleDate(model.time)

            val ivStatus = containerView.findViewById<ImageView>(R.id.ivStatus)
            setMessageStatus(model.status, ivStatus, true)

            containerView.findViewById<View>(R.id.selection).visible(selection)

            val tvForwarded = containerView.findViewById<TextView>(R.id.tvForwarded)
            tvForwarded.visible(model.isForwarded)

            url = options.path.thumbnailUrl

            // This single result picks the play state (local file present) or the download state
            // for the whole bind.
            val hasVideo = MediaFileUtils.hasVideoFile(messageId = model.messageId)
            showPlayState(hasVideo)

            // DownloadCancelClick disables the icon and swaps in a close image. A recycled holder
            // therefore needs both reset here before the download click is attached again.
            if (!hasVideo) {
                containerView.findViewById<ImageView>(R.id.ivDownloadingImage).isClickable = true
                containerView.findViewById<ImageView>(R.id.ivDownloadingImage).setImageResource(R.drawable.ic_download)
                // The handler passes the row's click callback, so tapping the icon reports the
                // same (message, position) pair as tapping the row.
                containerView.findViewById<ImageView>(R.id.ivDownloadingImage).onClick(DownloadCancelClick(this, click, model))
            }

            var imgPath = mediaDirectory()

            val fullName = "thumb_" + model.messageId + ".jpg"

            // No separator is inserted. For message id 42 the path is the media directory string
            // followed directly by thumb_42.jpg.
            imgPath = imgPath + fullName

            // A cached thumbnail file is loaded before any network request.
            if (File(imgPath).exists()) {
                Glide.with(containerView.findViewById<ImageView>(R.id.ivPhoto)!!).load(imgPath)
                        .into(containerView.findViewById<ImageView>(R.id.ivPhoto))
            } else {
                // The remote thumbnail needs the session's access token
                val headers = LazyHeaders.Builder().addHeader("Access-Token", authManager.accessToken).build()
                // This is the same URL kept in the url field, now wrapped with the token headers.
                val glideUrl = GlideUrl(options.path.thumbnailUrl, headers)
                Glide.with(containerView.context).asBitmap().load(glideUrl)
                        .listener(PhotoRequestListener(this, hasVideo))
                        .into(containerView.findViewById<ImageView>(R.id.ivPhoto))
            }

            if (hasVideo) {
                // With the video on disk the label shows its play length. Otherwise it shows the
                // file size still to download.
                containerView.findViewById<TextView>(R.id.tvDuration).text = DateFormatter.formatPlayProgress(options.durationMillisec)
            } else {
                containerView.findViewById<TextView>(R.id.tvDuration).text = FileSizeFormatter.formatFileSize(model.options.size)
            }

            containerView.findViewById<ImageButton>(R.id.btnPlay).onClick { playVideoClick(model) }
            // Both listeners read adapterPosition at click time, so they follow the holder if its
            // row moves.
            containerView.onClick { click(model, adapterPosition) }
            containerView.onLongClick { longClick(model, adapterPosition) }
        }
    }

    /**
     * true shows play and hides the progress bar and download icon, and hides stop-upload. false
     * hides play and shows the bar reset to 0 and the download icon, but leaves stop-upload as it
     * was.
     */
    fun showPlayState(isPlay: Boolean) {
        containerView.findViewById<ImageButton>(R.id.btnPlay).visible(isPlay)

        containerView.findViewById<ProgressBar>(R.id.pbCircular).progress = 0
        containerView.findViewById<ProgressBar>(R.id.pbCircular).visible(!isPlay)

        containerView.findViewById<ImageView>(R.id.ivDownloadingImage).visible(!isPlay)

        if (isPlay) {
            containerView.findViewById<ImageButton>(R.id.btnStopUpload).gone()
        }
    }

    override fun onFirstPage(observable: Observable<Pair<Int, LoadProgress>>) {
        // Pairs are matched by the holder's position at the time each event arrives; this filter
        // runs before observeOn, on the emitting thread.
        observable.filter { it.first == adapterPosition }
                .map { it.second }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    Timber.e(it)
                }, onComplete = {
                }, onNext = { progress ->
                    containerView.findViewById<ImageButton>(R.id.btnStopUpload)
                            .visible(progress.progress < 100)
                    containerView.findViewById<ImageButton>(R.id.btnPlay)
                            .visible(progress.progress >= 100)
                    containerView.findViewById<ProgressBar>(R.id.pbCircular)
                            .visible(progress.progress < 100)
                    containerView.findViewById<ImageView>(R.id.ivDownloadingImage)
                            .visible(false)
                    if (progress.progress < 100) {
                        // Example: 40 shows stop-upload and the bar at 40 with play hidden. Any
                        // value of 100 or more hides stop-upload and the bar, shows play, and
                        // leaves the bar's value unchanged.
                        containerView.findViewById<ProgressBar>(R.id.pbCircular)?.progress = progress.progress
                    }
                })
                .addTo(disposables)
    }

    override fun onNextPage(observable: Observable<Pair<Int, LoadProgress>>) {
        // Here observeOn comes first, so the filter and its adapterPosition read run on the main
        // thread.
        observable.observeOn(AndroidSchedulers.mainThread())
                .filter { it.first == adapterPosition }
                .map { it.second }
                .subscribeBy(onError = {
                    Timber.e(it)
                }, onComplete = {
                    showPlayState(true)
                }, onNext = {
                    if (it.progress < 100) {
                        containerView.findViewById<ProgressBar>(R.id.pbCircular)?.progress = it.progress
                    } else {
                        // Completion of the stream or any event at 100 or more switches the row to
                        // play state.
                        showPlayState(true)
                    }
                })
                .addTo(disposables)
    }

    override fun onRefresh(observable: Observable<Pair<Int, LoadProgress>>) {
        observable
                .filter { it.first == adapterPosition }
                .map { it.second }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    Timber.e(it)
                }, onComplete = {
                }, onNext = {
                    showPlayState(it.progress >= 100)

                    if (it.progress < 100) {
                        containerView.findViewById<ProgressBar>(R.id.pbCircular)?.progress = it.progress
                    } else {
                        // Uses the duration stored by the last bind, because the event carries
                        // only progress.
                        containerView.findViewById<TextView>(R.id.tvDuration).text = DateFormatter.formatPlayProgress(duration)
                        // Reloads the thumbnail from the URL stored by bind, through the avatar
                        // loader instead of Glide directly.
                        imageManager.loadUrl(containerView.findViewById<ImageView>(R.id.ivPhoto), url)
                    }
                })
                .addTo(disposables)
    }
}
