/*
 * Runs CompressorImpl on a source path that was never created in a fresh temp directory, and
 * records each callback in order. The checks come right after the call, so the callbacks have to
 * fire before compress returns: first start, then fail with an error, with no progress and no
 * success. No output file may be left behind.
 */
package app.trim.compress

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Files

/** A clip the transcoder can't read ends in the fail callback, and no output is left behind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompressorImplTest {

    @Test
    fun unreadableSourceFails() {
        val dir = Files.createTempDirectory("compress").toFile()
        val src = File(dir, "missing.mp4")
        val dst = File(dir, "out.mp4")
        val calls = ArrayList<String>()
        var error: Throwable? = null

        CompressorImpl().compress(src.path, dst.path,
            start = { calls += "start" },
            progress = { calls += "progress" },
            fail = { calls += "fail"; error = it },
            success = { calls += "success" })

        assertEquals(listOf("start", "fail"), calls)
        assertTrue(error != null)
        assertFalse(dst.exists())
    }
}
