/*
 * Drives one row of a chat list that shows a voice message, with play, seek, download and upload
 * state. bind fills the row from a ChatMessage and its VoiceMessageOptions and stores the message
 * id, file path and duration in fields that later callbacks read, so it must run before those
 * callbacks fire. Playback state arrives through publish or the stream given to subscribe, matched
 * by message id. Transfer progress arrives through onRefresh and onNextPage, matched by
 * adapterPosition, and setDownloading switches the row between play controls and the progress
 * indicator. Stream subscriptions are added to disposables.
 */
package app.chat.holders

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import app.account.session.AuthManager
import app.audio.MediaAudioPlayer
import app.audio.PlayState
import app.audio.PlayStateChannel
import app.audio.RecordingCallbacks
import app.chat.model.ChatMessage
import app.chat.upload.LoadProgress
import app.message.state.ContentOpenedState
import app.ui.extensions.setMessageStatus
import app.data.model.PendingStatus
import app.message.options.VoiceMessageOptions
import app.ui.base.list.PageDataReceiver
import app.ui.base.list.PageDataSubscriber
import app.ui.util.DateFormatter
import com.evterex.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import app.ui.extensions.gone
import app.ui.extensions.onClick
import app.ui.extensions.onLongClick
import io.reactivex.rxkotlin.addTo
import app.ui.extensions.visible

/**
 * Holder for voice messages.
 * Implements [PlayStateChannel] and [RecordingCallbacks].
 * Provides play/pause control, seek bar for playback progress, and download/upload state display.
 */
class UserVoiceMessageViewHolder(
    containerView: View,
    private val playVoiceClick: (messageId: String, path: String) -> Unit,
    private val onPlayClickAction: (messageId: String, authorId: String) -> Unit,
    private val downloadVoiceIfCan: (msg: ChatMessage) -> Unit,
    private val authManager: AuthManager,
    private val onUploadCancelClick: (ChatMessage) -> Unit
) : MessageListAdapter.MessageViewHolder(containerView), PlayStateChannel, RecordingCallbacks, PageDataReceiver, PageDataSubscriber {

    /**
     * Set in bind. The playback filter in subscribe and every seek callback read this field, so
     * they act on the message most recently bound.
     */
    private var messageId: String = ""
    private var voicePath: String = ""
    /**
     * Length in milliseconds from the bound options. It is shown whenever no playback position
     * applies and is passed to onSeekStart.
     */
    private var playbackDuration: Long = 0L

    override fun bind(
        model: ChatMessage,
        selected: Boolean,
        extra: String?,
        click: (ChatMessage, Int) -> Unit,
        longClick: (ChatMessage, Int) -> Unit
    ) {
        messageId = model.messageId
        // This is an unchecked cast, so a message whose options are of another type throws
        // ClassCastException here.
        val options = model.options as VoiceMessageOptions

        // setup onclick listeners
        containerView.findViewById<ImageButton>(R.id.btnPlayPause)
            .onClick {
                // Each tap sends the play request with the path first, then the click action with
                // the author id.
                val options = model.options
                playVoiceClick(messageId, options.path)
                onPlayClickAction(messageId, model.authorId)
            }

        playbackDuration = options.durationMillisec
        // The seek bar works in milliseconds, so a 4500 ms message gives max 4500. toInt wraps for
        // values above Int.MAX_VALUE.
        containerView.findViewById<SeekBar>(R.id.sbProgress).max = options.durationMillisec.toInt()
        voicePath = options.path
        containerView.findViewById<TextView>(R.id.tvVoiceMessageTime).text =
            DateFormatter.formatPlayProgress(options.durationMillisec)

        // Show time and forwarded status
        containerView.findViewById<TextView>(R.id.tvTime).text = DateFormatter.formatSimpleDate(model.time)
        containerView.findViewById<TextView>(R.id.tvForwarded).visible(model.isForwarded)

        // Show message status
        val status = model.status
        setMessageStatus(status, containerView.findViewById<ImageView>(R.id.ivStatus))

        // Check if voice file exists in local storage
        val voiceFileExists = MediaAudioPlayer.hasVoiceFile(containerView.context, messageId)
        // true shows the play button and microphone and hides the progress views; false does the
        // reverse.
        setDownloading(voiceFileExists)
        if (!voiceFileExists) {
            // Make the downloading indicator clickable and request the download
            val pbDownloading = containerView.findViewById<ProgressBar>(R.id.pbDownloadingCircular)
            pbDownloading.onClick {
                click(model, adapterPosition)
            }
            // The download is requested on every bind while the local file is missing.
            downloadVoiceIfCan(model)
        } else {
            // Determine content opened state and set microphone icon color accordingly
            val micDrawable = when {
                // For an unopened message written by the signed-in user the icon is grey. For an
                // unopened message from someone else it is orange, for an opened one green, and
                // any other state gives 0.
                model.contentOpenedState == ContentOpenedState.UNOPENENED.type && model.authorId == authManager.getUserIdOrEmpty() ->
                    R.drawable.ic_mic_grey_filled
                model.contentOpenedState == ContentOpenedState.UNOPENENED.type && model.authorId != authManager.getUserIdOrEmpty() ->
                    R.drawable.ic_mic_orange_filled
                model.contentOpenedState == ContentOpenedState.OPENED.type ->
                    R.drawable.ic_mic_green_filled
                else -> 0
            }
            // A value of 0 hides the microphone and skips setImageResource.
            containerView.findViewById<ImageView>(R.id.ivMicrophone).visible(micDrawable > 0)
            if (micDrawable != 0) {
                containerView.findViewById<ImageView>(R.id.ivMicrophone)
                    .setImageResource(micDrawable)
            }
        }

        containerView.findViewById<ImageView>(R.id.ivUploadCancel).onClick {
            onUploadCancelClick(model)
        }

        // This runs after the file check, so a pending message always hides the play controls and
        // the queue image and offers upload cancel, even when its file exists locally.
        if (model.status == PendingStatus.value) {
            setDownloading(false)
            containerView.findViewById<ImageView>(R.id.ivDownloadingProgressImage).gone()
            containerView.findViewById<ImageView>(R.id.ivUploadCancel).visible()
        } else {
            containerView.findViewById<ImageView>(R.id.ivUploadCancel).gone()
        }
        // Show selection overlay
        containerView.findViewById<View>(R.id.selection).visible(selected)
        // adapterPosition is read when the tap happens, not when bind runs.
        containerView.onClick { click(model, adapterPosition) }
        containerView.onLongClick { longClick(model, adapterPosition) }
    }

    /**
     * Updates UI with playback progress and play/pause state.
     *
     * @param state Current playback state (progress, playing status) or null
     */
    override fun publish(state: PlayState?) {
        // A zero total duration counts as no playback: the text shows the full length and the bar
        // returns to 0.
        if (state == null || state.totalDuration == 0L) {
            // No active playback or no duration - show full duration
            containerView.findViewById<TextView>(R.id.tvVoiceMessageTime).text =
                DateFormatter.formatPlayProgress(playbackDuration)
            containerView.findViewById<SeekBar>(R.id.sbProgress).progress = 0
        } else {
            // Show current playback progress
            containerView.findViewById<TextView>(R.id.tvVoiceMessageTime).text =
                DateFormatter.formatPlayProgress(state.playProgress)
            // Here the max comes from the player's duration instead of the options value set in
            // bind.
            containerView.findViewById<SeekBar>(R.id.sbProgress).max = state.totalDuration.toInt()
            containerView.findViewById<SeekBar>(R.id.sbProgress).progress = state.playProgress.toInt()
        }

        // Update play/pause button icon
        containerView.findViewById<ImageButton>(R.id.btnPlayPause)
            .setImageResource(
                if (state?.isPlaying == true) R.drawable.ic_pause_grey
                else R.drawable.ic_play_grey
            )
    }

    /**
     * Subscribes to playback state updates for this message.
     * Updates seek bar, duration text, and play/pause icon whenever state changes.
     *
     * @param observable Stream of playback states
     */
    override fun subscribe(observable: Observable<PlayState>) {
        // Only states whose messageId matches the bound id reach the views, and they are delivered
        // on the main thread. A playing or resumable state shows its position, while a stopped one
        // shows the full length. Unlike publish, this path does not change the seek bar max.
        // Errors are only logged.
        observable
            .filter { it.messageId == messageId }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy({ Timber.e(it) }, onNext = { state ->
                Timber.tag("AUD").e(state.toString())
                containerView.findViewById<SeekBar>(R.id.sbProgress).progress =
                    state.playProgress.toInt()
                // Show current progress if playing/paused, otherwise show total duration
                containerView.findViewById<TextView>(R.id.tvVoiceMessageTime).text =
                    if (state.isPlaying || state.canResume) DateFormatter.formatPlayProgress(state.playProgress)
                    else DateFormatter.formatPlayProgress(playbackDuration)
                containerView.findViewById<ImageButton>(R.id.btnPlayPause).setImageResource(
                    if (state.isPlaying) R.drawable.ic_pause_grey
                    else R.drawable.ic_play_grey
                )
            })
            .addTo(disposables)
    }

    /**
     * Events are matched by list position. Progress below 100 switches the row to upload view with
     * cancel shown and sets the circular bar. Values of 100 or more are ignored here.
     */
    override fun onRefresh(observable: Observable<Pair<Int, LoadProgress>>) {
        // update UI with current progress
        observable
            .filter { it.first == adapterPosition }
            .map { it.second }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy({ Timber.e(it) }, onNext = {
                if (it.progress < 100) {
                    setDownloading(false)
                    containerView.findViewById<ImageView>(R.id.ivDownloadingProgressImage).gone()
                    containerView.findViewById<ImageView>(R.id.ivUploadCancel).visible()
                    containerView.findViewById<ProgressBar>(R.id.pbDownloadingCircular).progress = it.progress
                }
            })
            .addTo(disposables)
    }

    /**
     * Progress below 100 only moves the circular bar. Reaching 100, or the stream completing,
     * restores the play controls through setDownloading(true).
     */
    override fun onNextPage(observable: Observable<Pair<Int, LoadProgress>>) {
        // update UI with current progress
        observable
            .filter { it.first == adapterPosition }
            .map { it.second }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy({ Timber.e(it) }, { setDownloading(true) }, onNext = {
                if (it.progress < 100) {
                    containerView.findViewById<ProgressBar>(R.id.pbDownloadingCircular).progress = it.progress
                } else {
                    setDownloading(true)
                }
            })
            .addTo(disposables)
    }

    /**
     * Сменяет состояние загрузки.
     *
     * @param newState true -> кнопка плэй
     * false -> прогресс загрузки, иконка очереди
     */
    fun setDownloading(newState: Boolean) {
        // The play button and microphone are always visible exactly when both progress views are
        // hidden, so the two groups never show together.
        containerView.findViewById<ImageButton>(R.id.btnPlayPause).visible(newState)
        containerView.findViewById<ImageView>(R.id.ivMicrophone).visible(newState)
        containerView.findViewById<ProgressBar>(R.id.pbDownloadingCircular).visible(!newState)
        containerView.findViewById<ImageView>(R.id.ivDownloadingProgressImage).visible(!newState)
    }

    /**
     * Sets up seek bar callbacks for controlling playback progress.
     *
     * @param onSeekStart Called when user starts dragging seek bar
     * @param onSeekTo Called as user drags seek bar with new progress
     * @param onSeekEnd Called when user stops dragging seek bar
     */
    override fun setCallbacks(
        onSeekStart: (messageId: String, path: String, duration: Long) -> Unit,
        onSeekTo: (messageId: String, progress: Int) -> Unit,
        onSeekEnd: (messageId: String) -> Unit
    ) {
        // Setting a listener replaces any earlier one on this seek bar. The lambdas read the
        // fields at event time, so a rebind changes which message they report.
        containerView.findViewById<SeekBar>(R.id.sbProgress).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(p0: SeekBar?, progress: Int, fromUser: Boolean) {
                    // The fromUser check keeps progress set by publish and subscribe from being
                    // sent back as seeks. A drag to 2000 sends onSeekTo with 2000 and shows that
                    // position in milliseconds.
                    if (fromUser) {
                        onSeekTo(messageId, progress)
                        containerView.findViewById<TextView>(R.id.tvVoiceMessageTime).text =
                            DateFormatter.formatPlayProgress(progress.toLong())
                    }
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {
                    // The path and duration from the last bind are passed at the start of the
                    // drag.
                    onSeekStart(messageId, voicePath, playbackDuration)
                }

                override fun onStopTrackingTouch(p0: SeekBar?) {
                    // Only the id is reported when the drag ends. The final position was already
                    // sent through onSeekTo.
                    onSeekEnd(messageId)
                }
            })
    }

}
