/*
 * Plays a video path in a PlayerView through a SimpleExoPlayer that playVideo creates only when
 * none exists and releasePlayer frees. releasePlayer saves play-when-ready, window and position,
 * and the next player seeks to them, so playback resumes where it stopped. The player reports to
 * this view, which rewinds and pauses at the end.
 */
package com.evterex.presentation.view.videoplayer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageButton
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.evterex.R
import app.sync.ViewIds
import app.ui.extensions.onClick
import app.ui.player.TogglePlaybackAction

class ExoVideoPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr), Player.EventListener {
    var simpleExoPlayer: SimpleExoPlayer? = null
    /**
     * Saved by releasePlayer and applied when playVideo builds the next player; the defaults start
     * at window 0, position 0, playing once ready.
     */
    private var resumePosition = 0L
    private var resumeWindow = 0
    private var playWhenReady = true

    init {
        // Click listener on the playback button
        findViewById<ImageButton>(ViewIds.btnPlayback).onClick(TogglePlaybackAction(this))
    }

    fun playVideo(videoPath: String) {
        if (simpleExoPlayer == null) {
            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
            simpleExoPlayer?.run {
                addListener(this@ExoVideoPlayer)
            }
            // Attaching the player to the PlayerView lets it render the video and lets its
            // controller drive playback.
            player = simpleExoPlayer
            simpleExoPlayer?.playWhenReady = playWhenReady
            simpleExoPlayer?.seekTo(resumeWindow, resumePosition)
        }

        val uri = Uri.parse(videoPath)
        val userAgent =
            Util.getUserAgent(context, context.getString(R.string.app_name))
        val dataSourceFactory = DefaultDataSourceFactory(context, userAgent)
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory)
            .createMediaSource(uri)

        // Runs on every call, even with an existing player, so each call loads the new path into
        // the same player.
        simpleExoPlayer?.prepare(mediaSource)
    }

    /**
     * A buffering player with play-when-ready set counts as playing; with no player both state
     * checks are false and the ready default makes the result false.
     */
    fun isPlaying(): Boolean {
        val isEnded = simpleExoPlayer?.playbackState == Player.STATE_ENDED
        val isIdle = simpleExoPlayer?.playbackState == Player.STATE_IDLE
        val isReady: Boolean = simpleExoPlayer?.playWhenReady ?: false

        return !isEnded && !isIdle && isReady
    }

    fun releasePlayer() {
        if (simpleExoPlayer == null)
            return

        // Remember the playback state so a new player can resume from it
        playWhenReady = simpleExoPlayer?.playWhenReady ?: false
        resumePosition = simpleExoPlayer?.currentPosition ?: 0L
        resumeWindow = simpleExoPlayer?.currentWindowIndex ?: 0

        simpleExoPlayer?.run {
            removeListener(this@ExoVideoPlayer)
            release()
        }

        simpleExoPlayer = null
    }

    fun updatePlayButton() {
        findViewById<ImageButton>(ViewIds.btnPlayback).setImageResource(
            if (isPlaying()) R.drawable.ic_pause_video
            else R.drawable.ic_play_video
        )
    }

    /**
     * shouldShow carries the playback state; only the ended state is handled.
     */
    override fun onPlayerStateChanged(shouldPlay: Boolean, shouldShow: Int) {
        when (shouldShow) {
            Player.STATE_ENDED -> {
                // Rewinding to 0 and pausing leaves the video ready to replay from the start, with
                // the play icon and controller shown.
                simpleExoPlayer?.seekTo(0)
                simpleExoPlayer?.playWhenReady = false
                updatePlayButton()

                showController()
            }
        }
    }
}
