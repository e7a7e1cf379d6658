package com.jallaza.videotrim

import android.app.Activity
import android.app.Application
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.VideoView
import app.trim.listener.TrimListener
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer

/**
 * The trimmer's confirm pipeline on a 10 s clip made here with mp4parser (10 fps, a sync sample
 * every second). Robolectric has no video decoder: the test tells its MediaMetadataRetriever the
 * clip's duration and the frame the platform would give for the thumbnail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoTrimmerTest {

    private class Result(val path: String, val thumbPath: String, val size: Long)

    @Test
    fun shorterRangeGivesShorterClipWithThumbnail() {
        val (trimmer, src) = preparedTrimmer()
        val seekbar = trimmer.findViewById<RangeSeekbarView>(R.id.vTimelineSeeker)
        val width = seekbar.width.toFloat()
        val thumb = 24 * seekbar.resources.displayMetrics.density
        // drag the left handle to about 30 % and the right one to about 60 %
        drag(seekbar, thumb / 2, width * 0.3f)
        drag(seekbar, width - thumb / 2, width * 0.6f)

        val result = confirm(trimmer)

        val seconds = durationSeconds(File(result.path))
        assertTrue("trimmed clip lasts $seconds s", seconds > 0.5 && seconds < 9.0)
        assertTrue(result.size < src.length())
        assertEquals(File(result.path).length(), result.size)
        assertTrue("thumbnail written", File(result.thumbPath).length() > 0)
    }

    @Test
    fun fullRangeKeepsTheClipAsItIs() {
        val (trimmer, src) = preparedTrimmer()

        val result = confirm(trimmer)

        assertEquals(src.length(), File(result.path).length())
        assertEquals(10.0, durationSeconds(File(result.path)), 0.01)
    }

    private fun preparedTrimmer(): Pair<VideoTrimmer, File> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val src = File(activity.cacheDir, "clip.mp4").also { writeClip(it, seconds = 10) }
        val uri = Uri.parse(src.path)
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(activity, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000"
        )
        val trimmer = VideoTrimmer(activity)
        activity.setContentView(trimmer)
        trimmer.setMessageId("m1")
        trimmer.maxFileSizeMb = 17
        trimmer.setVideoURI(uri)
        // the player has opened the clip
        val videoView = trimmer.findViewById<VideoView>(R.id.videoView)
        shadowOf(videoView).setDuration(10000)
        shadowOf(videoView).onPreparedListener.onPrepared(MediaPlayer())
        shadowOf(Looper.getMainLooper()).idle()
        return trimmer to src
    }

    private fun confirm(trimmer: VideoTrimmer): Result {
        // what the platform's decoder would give for the copied clip's thumbnail
        val dest = Environment.getExternalStorageDirectory().path + "/chatapp/videos/video_m1.mp4"
        val source = DataSource.toDataSource(dest)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        ShadowMediaMetadataRetriever.addFrame(source, 2_000_000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888))

        var started = false
        var result: Result? = null
        var failure: String? = null
        trimmer.setOnTrimVideoListener(object : TrimListener {
            override fun onCancel() = Unit
            override fun onTrimStarted() { started = true }
            override fun onFail(message: String) { failure = message }
            override fun onTrim(uri: Uri, path: String, thumbPath: String, fileSize: Long, videoDuration: Long) {
                result = Result(path, thumbPath, fileSize)
            }
        })
        trimmer.findViewById<View>(R.id.btnSand).performClick()
        val until = System.currentTimeMillis() + 10_000
        while (result == null && failure == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(null, failure)
        assertTrue("listener told that trimming started", started)
        return result ?: throw AssertionError("no result")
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

    private fun durationSeconds(file: File): Double {
        val source = FileDataSourceImpl(file)
        try {
            val track = MovieCreator.build(source).tracks.single()
            return track.sampleDurations.sum().toDouble() / track.trackMetaData.timescale
        } finally {
            source.close()
        }
    }

    /** A video track of [seconds] s at 10 fps with a sync sample every second. */
    private fun writeClip(file: File, seconds: Int) {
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
}
