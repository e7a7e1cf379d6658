package com.jallaza.videotrim

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.VideoView
import com.coremedia.iso.boxes.SampleDescriptionBox
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry
import com.evterex.R
import com.googlecode.mp4parser.FileDataSourceImpl
import com.googlecode.mp4parser.authoring.AbstractTrack
import com.googlecode.mp4parser.authoring.Movie
import com.googlecode.mp4parser.authoring.Sample
import com.googlecode.mp4parser.authoring.SampleImpl
import com.googlecode.mp4parser.authoring.TrackMetaData
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.jallaza.videotrim.view.RangeSeekbarView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer

/**
 * Clips made with mp4parser for the trimmer tests (10 fps, a sync sample every second), and what
 * Robolectric can't do itself: it has no video decoder, so the tests tell its player and its
 * MediaMetadataRetriever the clip's duration and the frame the platform would give.
 */
object TestClips {

    /** A video track of [seconds] s. */
    fun writeClip(file: File, seconds: Int) {
        val count = seconds * 10
        val samples: List<Sample> = List(count) { SampleImpl(ByteBuffer.wrap(ByteArray(1000) { i -> (i + it).toByte() })) }
        val track = object : AbstractTrack("video") {
            private val meta = TrackMetaData().apply {
                timescale = 1000
                width = 320.0
                height = 240.0
                language = "und"
            }
            private val description = SampleDescriptionBox().apply {
                addBox(VisualSampleEntry("avc1").apply {
                    width = 320
                    height = 240
                })
            }

            override fun getSampleDescriptionBox() = description
            override fun getSampleDurations() = LongArray(count) { 100L }
            override fun getTrackMetaData() = meta
            override fun getHandler() = "vide"
            override fun getSamples() = samples
            override fun getSyncSamples() = LongArray(seconds) { it * 10L + 1 }
            override fun close() = Unit
        }
        FileOutputStream(file).use { DefaultMp4Builder().build(Movie(listOf(track))).writeContainer(it.channel) }
    }

    fun durationSeconds(file: File): Double {
        val source = FileDataSourceImpl(file)
        try {
            val track = MovieCreator.build(source).tracks.single()
            return track.sampleDurations.sum().toDouble() / track.trackMetaData.timescale
        } finally {
            source.close()
        }
    }

    /** The trimmer's player opens the clip at [uri], of [durationMs]. */
    fun open(trimmer: VideoTrimmer, uri: Uri, durationMs: Int) {
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(trimmer.context, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs.toString()
        )
        val videoView = trimmer.findViewById<VideoView>(R.id.videoView)
        shadowOf(videoView).setDuration(durationMs)
        shadowOf(videoView).onPreparedListener.onPrepared(MediaPlayer())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The frame the platform would take for the thumbnail of the file at [path]. */
    fun thumbnailFrame(path: String) {
        val source = DataSource.toDataSource(path)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        // ThumbnailUtils takes the frame in the middle of the duration
        ShadowMediaMetadataRetriever.addFrame(source, 2_000_000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888))
    }

    /** Drags the range handles to about [startPercent] and [endPercent] of the seek bar. */
    fun selectRange(trimmer: VideoTrimmer, startPercent: Float, endPercent: Float) {
        val seekbar = trimmer.findViewById<RangeSeekbarView>(R.id.vTimelineSeeker)
        val width = seekbar.width.toFloat()
        val thumb = 24 * seekbar.resources.displayMetrics.density
        drag(seekbar, thumb / 2, width * startPercent / 100)
        drag(seekbar, width - thumb / 2, width * endPercent / 100)
    }

    private fun drag(view: View, fromX: Float, toX: Float) {
        val y = view.height / 2f
        val time = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** Runs the main looper until [done] or 10 s. */
    fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
