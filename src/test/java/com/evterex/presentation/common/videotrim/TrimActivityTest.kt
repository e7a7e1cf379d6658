/*
 * Runs TrimActivity under Robolectric with a Koin graph holding only an AvatarLoader. That loader
 * is built on an AuthManager whose ScreenLifecycle does nothing. The test writes a 10 s clip with
 * TestClips, opens it in the VideoTrimmer and selects a range. It prepares the thumbnail frame for
 * the path the trimmer will write to, presses the send button and waits until the activity
 * finishes. It then checks the result intent: the photo flag, the message id, a trimmed file
 * smaller than the source whose size matches its extra, a duration under 9 s, and a non-empty
 * thumbnail.
 */
package com.evterex.presentation.common.videotrim

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import app.account.session.AuthManager
import app.account.session.AvatarLoader
import app.di.createDatabase
import app.ui.lifecycle.ScreenLifecycle
import com.evterex.R
import com.jallaza.videotrim.TestClips
import com.jallaza.videotrim.VideoTrimmer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Router
import java.io.File

/**
 * TrimActivity as the camera opens it: a 10 s clip cut to about 3 s, confirmed, comes back to the
 * caller as the video result (path, thumbnail, size, message id).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrimActivityTest {

    @Before
    fun koin() {
        val app = RuntimeEnvironment.getApplication()
        // Every method does nothing, so AuthManager can be built without any connection being
        // opened or closed.
        val noConnection = object : ScreenLifecycle {
            override fun connect() = Unit
            override fun disconnect(fromBackground: Boolean) = Unit
            override fun disconnect() = Unit
            override fun destroy() = Unit
        }
        val authManager = AuthManager(app.getSharedPreferences("test", 0), createDatabase(app), Router(), noConnection)
        // tearDown's stopKoin lets the next test's startKoin begin without a running context.
        startKoin { modules(module { single { AvatarLoader(authManager) } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun confirmedClipReturnsAsVideoResult() {
        val app = RuntimeEnvironment.getApplication()
        // The clip is written into the app's cache directory, and its path reaches the activity
        // through EXTRA_VIDEO_PATH.
        val src = File(app.cacheDir, "recorded.mp4").also { TestClips.writeClip(it, seconds = 10) }
        val intent = Intent(app, TrimActivity::class.java)
            .putExtra("EXTRA_VIDEO_PATH", src.path)
            .putExtra("EXTRA_CHAT_ID", "chat-1")
            .putExtra("EXTRA_CHAT_NAME", "Alice")
        val activity = Robolectric.buildActivity(TrimActivity::class.java, intent).setup().get()
        val trimmer = activity.findViewById<VideoTrimmer>(R.id.trimView)
        assertEquals("Alice", trimmer.findViewById<TextView>(R.id.tvName).text.toString())
        // The 10_000 matches the 10 s clip, given in milliseconds.
        TestClips.open(trimmer, Uri.parse(src.path), 10_000)
        TestClips.selectRange(trimmer, 30f, 60f)
        // The message id is read before sending, so the output path below and the result's message
        // id can both be checked against it.
        val messageId = VideoTrimmer.getMessageId(trimmer)
        // The trimmer's output for this message is at the external storage root, under
        // chatapp/videos/video_<messageId>.mp4, and the thumbnail frame is prepared for that file.
        TestClips.thumbnailFrame(Environment.getExternalStorageDirectory().path + "/chatapp/videos/video_$messageId.mp4")

        trimmer.findViewById<View>(R.id.btnSand).performClick()
        // Trimming ends before the activity finishes, so the test polls instead of asserting
        // straight after the click.
        TestClips.waitFor { activity.isFinishing }

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val result = shadow.resultIntent
        // The default of true means this passes only if the extra is present and false.
        assertFalse(result.getBooleanExtra("EXTRA_RESULT_IS_PHOTO", true))
        assertEquals(messageId, result.getStringExtra("EXTRA_RESULT_MESSAGE_ID"))
        val video = File(result.getStringExtra("EXTRA_RESULT_VIDEO_PATH")!!)
        // "in 1 until src.length()" requires at least one byte and strictly fewer bytes than the
        // 10 s source.
        assertTrue(video.length() in 1 until src.length())
        // The default of -1 means a missing size extra can never match a real file length.
        assertEquals(video.length(), result.getLongExtra("EXTRA_RESULT_VIDEO_FILE_SIZE_BYTES", -1))
        assertTrue(TestClips.durationSeconds(video) < 9.0)
        assertTrue(File(result.getStringExtra("EXTRA_RESULT_THUMBNAIL_PATH")!!).length() > 0)
    }
}
