/*
 * Runs the trimmer view's confirm pipeline on a generated 10 s clip inside a bare Robolectric
 * activity, with TestClips standing in for the decoder that Robolectric lacks. openedTrimmer
 * writes the clip, mounts the trimmer and reports the clip as prepared. A test may then drag the
 * range handles. confirm clicks the send button and waits on the TrimListener for either a result
 * or a failure. The output is then checked on disk with mp4parser.
 */
package com.jallaza.videotrim

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Environment
import android.view.View
import app.trim.listener.TrimListener
import com.coremedia.iso.IsoFile
import com.evterex.R
import com.googlecode.mp4parser.util.Matrix
import com.jallaza.videotrim.TestClips.durationSeconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The trimmer's confirm pipeline (trim, compress when too big, thumbnail) on a 10 s clip. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoTrimmerTest {

    /**
     * Holds what onTrim reported: the output path, the thumbnail path and the size the trimmer
     * gave.
     */
    private class Result(val path: String, val thumbPath: String, val size: Long)

    @Test
    fun shorterRangeGivesShorterClipWithThumbnail() {
        val (trimmer, src) = openedTrimmer()
        /**
         * The handles are dragged to about 30% and 60% of the bar, roughly 3 s of the 10 s clip.
         * The loose bounds below allow for where the handles actually land.
         */
        TestClips.selectRange(trimmer, 30f, 60f)

        val result = confirm(trimmer)

        val seconds = durationSeconds(File(result.path))
        assertTrue("trimmed clip lasts $seconds s", seconds > 0.5 && seconds < 9.0)
        assertTrue(result.size < src.length())
        /**
         * The size passed to the listener must match the length of the file on disk.
         */
        assertEquals(File(result.path).length(), result.size)
        assertTrue("thumbnail written", File(result.thumbPath).length() > 0)
    }

    @Test
    fun trimmedClipKeepsTheSourceOrientation() {
        val (trimmer, _) = openedTrimmer()
        TestClips.selectRange(trimmer, 30f, 60f)

        val result = confirm(trimmer)

        val matrix = IsoFile(result.path).use { it.movieBox.movieHeaderBox.matrix }
        // The source clip carries no rotation, so the output must keep the identity matrix.
        assertEquals(Matrix.ROTATE_0, matrix)
    }

    @Test
    fun fullRangeKeepsTheClipAsItIs() {
        val (trimmer, src) = openedTrimmer()

        // With the handles left untouched, the full range stays selected; the output must match
        // the source in both length and duration.
        val result = confirm(trimmer)

        assertEquals(src.length(), File(result.path).length())
        assertEquals(10.0, durationSeconds(File(result.path)), 0.01)
    }

    private fun openedTrimmer(): Pair<VideoTrimmer, File> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val src = File(activity.cacheDir, "clip.mp4").also { TestClips.writeClip(it, seconds = 10) }
        val trimmer = VideoTrimmer(activity)
        activity.setContentView(trimmer)
        trimmer.setMessageId("m1")
        // The clip's samples total 100 kB (100 samples of 1000 bytes), far below this 17 MB limit.
        trimmer.maxFileSizeMb = 17
        val uri = Uri.parse(src.path)
        trimmer.setVideoURI(uri)
        TestClips.open(trimmer, uri, 10_000)
        return trimmer to src
    }

    private fun confirm(trimmer: VideoTrimmer): Result {
        // The thumbnail's frame is registered for this output path before the click. The video_m1
        // name matches the message id set in openedTrimmer.
        TestClips.thumbnailFrame(Environment.getExternalStorageDirectory().path + "/chatapp/videos/video_m1.mp4")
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
        // TestClips.waitFor gives up after 10 s without failing. The null-result check on the
        // return line is what reports a timeout.
        TestClips.waitFor { result != null || failure != null }
        assertNull(failure)
        assertTrue("listener told that trimming started", started)
        return result ?: throw AssertionError("no result")
    }
}
