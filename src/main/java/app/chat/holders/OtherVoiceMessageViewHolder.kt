/*
 * Binds an incoming voice message row and keeps it in step with playback, download and seek
 * events. The bind call stores the message id, duration and path in fields and decides between the
 * download state and the playable state from whether a voice file exists. Play state arrives
 * through publish or through the stream given to subscribe. Download progress arrives through
 * onNextPage. Seek bar drags are reported through setCallbacks. Both streams filter on state read
 * at emission time (message id, adapter position), so a recycled holder follows its current
 * message.
 */
package app.chat.holders

import app.ui.extensions.setTime
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import app.account.session.AuthManager
import app.audio.MediaAudioPlayer
import app.audio.PlayState
import app.audio.PlayStateChannel
import app.audio.RecordingCallbacks
import app.chat.model.ChatMessage
import app.message.state.ContentOpenedState
import app.message.options.VoiceMessageOptions
import app.chat.upload.LoadProgress
import app.ui.base.MessageViewHolderBase
import app.ui.base.list.PageDataReceiver
import app.ui.util.AvatarColors
import app.ui.util.DateFormatter
import com.evterex.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.util.HashMap
import io.reactivex.rxkotlin.addTo
import app.ui.extensions.onClick
import app.ui.extensions.onLongClick
import app.ui.extensions.visible
import app.util.rx.applySchedulers

class OtherVoiceMessageViewHolder(
    containerView: View,
    private val playVoiceClick: (messageId: String, voicePath: String) -> Unit,
    private val onPlayClickAction: (messageId: String, clickedUserId: String) -> Unit,
    private val downloadVoiceIfCan: (message: ChatMessage) -> Unit,
    private val authManager: AuthManager,
    private val hideName: Boolean
) : MessageViewHolderBase(containerView), PlayStateChannel, RecordingCallbacks, PageDataReceiver {

    /**
     * Total length in milliseconds, shown as the time label whenever nothing is playing and passed
     * to onSeekStart.
     */
    private var duration: Long = 0L
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Rewritten on each bind; click lambdas and stream filters read it when they run, not when
     * they were created.
     */
    private var currentMessageId: String = ""
    private var voiceUrl: String = ""

    override fun bind(
        model: ChatMessage,
        showSelection: Boolean,
        currentUserId: String?,
        click: (message: ChatMessage, position: Int) -> Unit,
        longClick: (message: ChatMessage, position: Int) -> Unit
    ) {
        currentMessageId = model.messageId
        // Throws ClassCastException unless the options are VoiceMessageOptions; after the cast,
        // model.options is smart-cast so path and durationMillisec can be read.
        model.options as VoiceMessageOptions
        // Starts playback with the message path, then reports the play click together with the
        // author id.
        findCachedView<View>(R.id.btnPlayPause).onClick {
            playVoiceClick(
                currentMessageId,
                model.options.path
            )
            onPlayClickAction(currentMessageId, model.authorId)
        }
        duration = model.options.durationMillisec
        // The seek bar range is in milliseconds, so a drag position maps straight to a playback
        // offset.
        findCachedView<SeekBar>(R.id.sbProgress).max =
            model.options.durationMillisec.toInt()
        voiceUrl = model.options.path
        findCachedView<TextView>(R.id.tvTime).setTime(model.time, DateFormatter)
        findCachedView<View>(R.id.tvForwarded).visible(model.isForwarded)
        if (!hideName) {
            findCachedView<View>(R.id.tvName).visible()
            findCachedView<TextView>(R.id.tvName).setTextColor(
                AvatarColors.colorForUser(
                    model.authorId
                )
            )
            findCachedView<TextView>(R.id.tvName).text = model.authorDisplayName
        }
        // File presence is checked by message id, so the choice between download and playable
        // state is made afresh on every bind.
        val hasVoiceFile = MediaAudioPlayer.hasVoiceFile(containerView.context, currentMessageId)
        setDownloadVisible(hasVoiceFile)
        if (!hasVoiceFile) {
            // While downloading, taps on the progress circle act as a tap on the whole message.
            findCachedView<View>(R.id.pbDownloadingCircular).onClick(ItemClickAction(this, click, model))
            downloadVoiceIfCan(model)
        } else {
            // Icon rule: unopened and written by the signed-in user gives grey, unopened from
            // anyone else gives orange, opened gives green, and any other state gives 0, which
            // hides the icon.
            val iconResId = when {
                model.contentOpenedState == ContentOpenedState.UNOPENENED.type && model.authorId == authManager.getUserIdOrEmpty() ->
                    R.drawable.ic_mic_grey_filled

                model.contentOpenedState == ContentOpenedState.UNOPENENED.type && model.authorId != authManager.getUserIdOrEmpty() ->
                    R.drawable.ic_mic_orange_filled

                model.contentOpenedState == ContentOpenedState.OPENED.type ->
                    R.drawable.ic_mic_green_filled

                else ->
                    0
            }
            // Valid drawable ids are positive, so 0 hides the view and skips setImageResource.
            findCachedView<ImageView>(R.id.ivMicrophone).visible(iconResId > 0)
            if (iconResId != 0) {
                findCachedView<ImageView>(R.id.ivMicrophone).setImageResource(iconResId)
            }
        }
        findCachedView<View>(R.id.selection).visible(showSelection)
        // The position is read when the tap happens, so it stays correct after items move.
        containerView.onClick { click(model, adapterPosition) }
        containerView.onLongClick { longClick(model, adapterPosition) }
    }

    /**
     * Pushes one play state into the row; a null state or a zero total duration resets the row to
     * the stopped display.
     */
    override fun publish(playState: PlayState?) {
        findCachedView<SeekBar>(R.id.sbProgress).progress =
            if (playState != null && playState.totalDuration != 0L) {
                (playState.playProgress * 100 / playState.totalDuration).toInt()
            } else {
                0
            }
        // With a state such as progress 4000 and total 10000, max becomes 10000, progress becomes
        // 4000, and the label shows 4000 ms.
        if (playState != null && playState.totalDuration != 0L) {
            findCachedView<TextView>(R.id.tvVoiceMessageTime).text =
                DateFormatter.formatPlayProgress(playState.playProgress)
            findCachedView<SeekBar>(R.id.sbProgress).max = playState.totalDuration.toInt()
            findCachedView<SeekBar>(R.id.sbProgress).progress = playState.playProgress.toInt()
        } else {
            findCachedView<TextView>(R.id.tvVoiceMessageTime).text =
                DateFormatter.formatPlayProgress(duration)
            findCachedView<SeekBar>(R.id.sbProgress).progress = 0
        }
        // The icon toggles only on isPlaying, so a paused or stopped state shows play.
        findCachedView<ImageButton>(R.id.btnPlayPause).setImageResource(if (playState?.isPlaying == true) R.drawable.ic_pause_grey else R.drawable.ic_play_grey)
    }

    /**
     * Emissions for other messages are dropped before the hop to the main thread, and the
     * subscription is kept in the base class disposables.
     */
    override fun subscribe(observable: Observable<PlayState>) {
        observable
            .filter { it.messageId == currentMessageId }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = PlayStateErrorLogger,
                onNext = {
                    findCachedView<SeekBar>(R.id.sbProgress).progress = it.playProgress.toInt()
                    findCachedView<TextView>(R.id.tvVoiceMessageTime).text =
                        DateFormatter.formatPlayProgress(
                            if (!it.isPlaying && !it.isPaused) duration else it.playProgress
                        )
                    findCachedView<ImageButton>(R.id.btnPlayPause).setImageResource(if (it.isPlaying) R.drawable.ic_pause_grey else R.drawable.ic_play_grey)
                }
            )
            .addTo(disposables)
    }

    /**
     * Progress pairs are keyed by adapter position, not message id, and are matched against the
     * position this holder has at each emission.
     */
    override fun onNextPage(observable: Observable<Pair<Int, LoadProgress>>) {
        observable.filter({ it.first == adapterPosition }).map(MessageExtractor).applySchedulers()
            .subscribeBy(
                onError = DownloadProgressErrorLogger,
                onComplete = { setDownloadVisible(true) },
                onNext = {
                    if (it.progress < 100) {
                        findCachedView<ProgressBar>(R.id.pbDownloadingCircular).progress =
                            it.progress
                    } else {
                        setDownloadVisible(true)
                    }
                }
            )
            .addTo(disposables)
    }

    /**
     * The play controls and the download indicators are always shown as opposites of each other.
     */
    private fun setDownloadVisible(isDownloaded: Boolean) {
        findCachedView<View>(R.id.btnPlayPause).visible(isDownloaded)
        findCachedView<View>(R.id.ivMicrophone).visible(isDownloaded)
        findCachedView<View>(R.id.pbDownloadingCircular).visible(!isDownloaded)
        findCachedView<View>(R.id.ivDownloadingProgressImage).visible(!isDownloaded)
    }

    /**
     * Installs one seek listener whose callbacks read the current message id, path and duration at
     * event time.
     */
    override fun setCallbacks(
        onSeekStart: (messageId: String, path: String, currentDuration: Long) -> Unit,
        onSeekTo: (messageId: String, newDuration: Int) -> Unit,
        onSeekEnd: (messageId: String) -> Unit
    ) {
        findCachedView<AppCompatSeekBar>(R.id.sbProgress).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                onSeekStart(currentMessageId, voiceUrl, duration)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                onSeekEnd(currentMessageId)
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Programmatic progress updates from publish and subscribe are ignored, so only
                // user drags call onSeekTo.
                if (!fromUser) {
                    return
                }
                // The progress is already in milliseconds because max was set to the duration, so
                // it is also used directly as the time label.
                onSeekTo(currentMessageId, progress)
                findCachedView<TextView>(R.id.tvVoiceMessageTime).text =
                    DateFormatter.formatPlayProgress(progress.toLong())
            }
        })
    }

    // Looks up views in the container once and caches them by id.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        // The map is created on first lookup only.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // Ids that are not found give null and are searched again next time; a wrong T fails at
        // the caller's use site.
        if (view == null) {
            view = containerView.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
