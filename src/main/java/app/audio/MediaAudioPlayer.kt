/*
 * Plays voice messages through one reused MediaPlayer, keeping a PlayState per message id in
 * playHistory and emitting changes through the playState subject. play picks, from the stored
 * state, whether to start, resume, rewind or pause. startPlayback uses the local file from
 * getVoiceFile when it can, else streams state.path with an access-token header, and starts
 * playback in the prepared listener. While playing, a single-thread scheduler runs ProgressTask;
 * pausing and completion stop it and reset the player. Seeking takes three calls in order:
 * updateDuration builds pendingState, seekTo sets its progress and commitSeek stores it.
 */
package app.audio

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri

import app.account.session.AuthManager
import app.account.session.accessToken
import app.audio.AudioPlayer.PlayState

import io.reactivex.subjects.PublishSubject

import java.io.File
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import app.util.voiceDirectoryPath

/**
 * The type Media audio player.
 *
 * @property context     the context
 * @property authManager the auth manager
 */
class MediaAudioPlayer(
    private val context: Context?,
    private val authManager: AuthManager
) : AudioPlayer {

    /**
     * The Progress executor.
     */
    var progressExecutor: ScheduledExecutorService? = null
    /**
     * The Progress task.
     */
    var progressTask: Runnable? = null
    /**
     * The Media player.
     */
    var mediaPlayer: MediaPlayer? = null

    /**
     * Insertion-ordered map from PlayHistoryFactory. Entries are only replaced and never removed
     * here, so a message keeps its position after pausing or finishing.
     */
    private val playHistory: MutableMap<String, PlayState> by lazy(PlayHistoryFactory)

    /**
     * A PublishSubject only delivers states emitted after subscription; getPlayStateFor gives the
     * last stored state instead.
     */
    override val playState: PublishSubject<PlayState> by lazy(PlayStateSubjectFactory)

    /**
     * Seek in progress, set by updateDuration and cleared by commitSeek; seekTo changes nothing
     * while it is null.
     */
    private var pendingState: PlayState? = null

    /**
     * The state is emitted and stored as playing before a data source is set, so observers see
     * playing while preparation runs.
     */
    private fun startPlayback(state: PlayState) {
        if (state.isPaused) {
            throw IllegalArgumentException("Must be playing")
        }
        // After pause or completion the player was reset, which lets setDataSource be called again
        // on the same instance.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }
        playState.onNext(state)
        playHistory[state.messageId] = state
        var success = false
        context?.let {
            val voiceFile = getVoiceFile(it, state.messageId)
            // The local file is used only if it exists and setDataSource does not throw; any
            // exception is logged and the remote branch runs.
            if (voiceFile.exists()) {
                try {
                    mediaPlayer?.setDataSource(it, Uri.fromFile(voiceFile))
                    success = true
                } catch (e: Exception) {
                    timber.log.Timber.e(e)
                }
            }
        }

        if (!success) {
            timber.log.Timber.tag("AUD").e("Local audio file failed -> play from remote")
            // Remote playback parses state.path as a URI and sends the session access token in an
            // Access-Token header.
            val headers = Collections.singletonMap("Access-Token", authManager.accessToken)
            mediaPlayer?.setDataSource(context!!, Uri.parse(state.path), headers)
        }

        // Restores the saved position, reads the real duration, stores and emits it, then starts
        // ticks and playback. Example: a resumed state with playProgress 42000 seeks to 42000
        // before start.
        mediaPlayer?.setOnPreparedListener {
            it.seekTo(state.playProgress.toInt())
            val readyState = state.copy(totalDuration = it.duration.toLong())
            playHistory[readyState.messageId] = readyState
            playState.onNext(readyState)
            // Executor and task are cleared on pause and completion, so each playback start builds
            // a new ProgressTask bound to its readyState.
            if (progressExecutor == null) {
                progressExecutor = Executors.newSingleThreadScheduledExecutor()
            }
            if (progressTask == null) {
                progressTask =
                        ProgressTask(this, readyState)
            }
            progressExecutor?.scheduleAtFixedRate(progressTask, 0, 100, TimeUnit.MILLISECONDS)
            mediaPlayer?.start()
        }
        // Resetting progress to 0 on completion makes the next play start from the beginning.
        mediaPlayer?.setOnCompletionListener {
            val playedState = playHistory[state.messageId]?.copy(isPlaying = false, playProgress = 0)
            playedState?.let { completedState ->
                playHistory[completedState.messageId] = completedState
                playState.onNext(completedState)
            }
            progressExecutor?.shutdownNow()
            progressExecutor = null
            progressTask = null
            mediaPlayer?.reset()
        }

        mediaPlayer?.setOnErrorListener(PlayerErrorListener)

        // prepare blocks the calling thread until the source is loaded, which for a remote URI
        // includes network access.
        mediaPlayer?.prepare()
    }

    override fun pause() {
        pauseCurrent()
    }

    /**
     * Position and duration are read before reset, which would discard them; only then is the
     * paused state stored and emitted.
     */
    private fun pauseCurrent() {
        mediaPlayer?.run {
            if (isPlaying) {
                // find returns the first entry marked playing, in insertion order.
                val playingState = playHistory.values.find { it.isPlaying }
                playingState?.let {
                    val stateChange = it.copy(
                        isPlaying = false,
                        playProgress = mediaPlayer?.currentPosition?.toLong() ?: 0,
                        totalDuration = mediaPlayer?.duration?.toLong() ?: 0
                    )
                    // Inside run this resolves to MediaPlayer.pause on the receiver, not this
                    // class's pause.
                    pause()
                    progressExecutor?.shutdownNow()
                    progressExecutor = null
                    progressTask = null
                    mediaPlayer?.reset()
                    playHistory[stateChange.messageId] = stateChange
                    playState.onNext(stateChange)
                }
            }
        }
    }

    override fun getPlayStateFor(messageId: String): PlayState? = playHistory[messageId]

    /**
     * Unknown id starts from 0; paused resumes or rewinds; playing pauses. Example: paused with
     * totalDuration 5000 and playProgress 5000 is set to 0 and emitted but not started, so a
     * second play starts it.
     */
    override fun play(messageId: String, path: String) {
        val current = playHistory[messageId]
        if (current == null) {
            pauseCurrent()
            startPlayback(
                PlayState(
                    messageId = messageId,
                    path = path,
                    isPlaying = true,
                    playProgress = 0,
                    totalDuration = 0
                )
            )
        } else {
            if (current.isPaused) {
                pauseCurrent()
                // The totalDuration check keeps an unmeasured entry, where 0 equals 0, from
                // counting as finished.
                if (current.totalDuration > 0 && current.playProgress == current.totalDuration) {
                    val newState = current.copy(playProgress = 0)
                    playHistory[current.messageId] = newState
                    playState.onNext(newState)
                } else {
                    startPlayback(current.copy(isPlaying = true))
                }
            } else {
                pauseCurrent()
            }
        }
    }

    override fun seekTo(messageId: String, progress: Int) {
        pendingState = pendingState?.copy(playProgress = progress.toLong())
    }

    /**
     * An unknown message gets a paused entry at 0 stored at once; a known one keeps isPlaying and
     * progress, and playing audio is paused without an emitted state until commitSeek.
     */
    override fun updateDuration(messageId: String, path: String, totalDuration: Long) {
        val current = playHistory[messageId]
        if (current == null) {
            pendingState =
                    PlayState(
                            messageId = messageId,
                            path = path,
                            isPlaying = false,
                            playProgress = 0,
                            totalDuration = totalDuration
                    )
            pendingState?.let { playHistory[messageId] = it }
        } else {
            pendingState = current.copy(totalDuration = totalDuration)
            if (current.totalDuration != totalDuration) {
                val newState = current.copy(totalDuration = totalDuration)
                playHistory[messageId] = newState
            }
            if (current.isPlaying) {
                mediaPlayer?.pause()
            }
        }
    }

    /**
     * Seeks and restarts only if the pending state was captured while playing; pendingState is
     * cleared in every case and nothing is emitted.
     */
    override fun commitSeek(messageId: String) {
        if (pendingState != null) {
            val state = pendingState!!
            playHistory[state.messageId] = state
            if (state.isPlaying) {
                mediaPlayer?.seekTo(pendingState!!.playProgress.toInt())
                mediaPlayer?.start()
            }
        }
        pendingState = null
    }

    companion object {

        fun hasVoiceFile(context: Context, messageId: String): Boolean =
                getVoiceFile(context, messageId).exists()

        /**
         * Plain string concatenation, so the directory path must end with a separator; id 7 gives
         * "voice_message_7.aac" appended to it.
         */
        fun getVoiceFile(context: Context, messageId: String): File {
            val path = voiceDirectoryPath(context)
            val fileName = "voice_message_$messageId.aac"
            return File("$path$fileName")
        }
    }
}
