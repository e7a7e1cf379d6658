package app.audio

import io.reactivex.subjects.PublishSubject

/**
 * The interface Audio player.
 */
interface AudioPlayer {

    /**
     * The type Play state.
     *
     * @property messageId   the message id
     * @property path        the path
     * @property isPlaying   the is playing
     * @property playProgress the play progress
     * @property totalDuration the total duration
     * @constructor Instantiates a new Play state.
     */
    data class PlayState(
            val messageId: String,
            val path: String,
            val isPlaying: Boolean,
            val playProgress: Long,
            val totalDuration: Long
    ) {
        /**
         * Is paused boolean.
         *
         * @return the boolean
         */
        val isPaused
            get() = isPlaying.not()

        /**
         * Can resume boolean.
         *
         * @return the boolean
         */
        val canResume
            get() = isPaused && playProgress != 0L
    }

    /**
     * A PublishSubject replays nothing, so a new subscriber sees only states emitted after it
     * subscribes; getPlayStateFor gives a state already set. A state counts as paused whenever
     * isPlaying is false, even one never started. canResume also needs a nonzero playProgress,
     * since progress 0 means starting from the beginning.
     */
    val playState: PublishSubject<PlayState>

    /**
     * Play.
     *
     * @param messageId the message id
     * @param path      the path
     */
    fun play(messageId: String, path: String)

    /**
     * Gets play state for.
     *
     * @param messageId the message id
     * @return the play state for
     */
    fun getPlayStateFor(messageId: String): PlayState?

    /**
     * Pause.
     */
    fun pause()

    /**
     * Seek to.
     *
     * @param messageId the message id
     * @param progress  the progress
     */
    fun seekTo(messageId: String, progress: Int)

    /**
     * Update duration.
     *
     * @param messageId     the message id
     * @param path          the path
     * @param totalDuration the total duration
     */
    fun updateDuration(messageId: String, path: String, totalDuration: Long)

    /**
     * Commit seek.
     *
     * @param messageId the message id
     */
    fun commitSeek(messageId: String)
}
