/*
 * Checks the app's applySchedulers and withProgress extensions on a Single. The work has to run on
 * a thread other than the main one, while the result and the progress flags arrive on the main
 * looper, which the test idles by hand.
 */
package app.util.rx

import android.os.Looper
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RxExtensionsTest {

    @Test
    fun applySchedulersWorksOffTheMainThreadAndDeliversOnIt() {
        val worked = CountDownLatch(1)
        var workThread: Thread? = null
        var resultThread: Thread? = null
        val progress = mutableListOf<Boolean>()

        Single.fromCallable { workThread = Thread.currentThread(); worked.countDown(); 42 }
            .applySchedulers()
            .withProgress { progress += it }
            .subscribe { _ -> resultThread = Thread.currentThread() }

        // The latch shows that the work ran even though the main looper has not been idled yet.
        assertTrue(worked.await(5, TimeUnit.SECONDS))
        // the result waits for the main looper
        var tries = 0
        // Up to 50 tries of 20 ms each, roughly one second, for the result to arrive once the
        // looper is idled.
        while (resultThread == null && tries++ < 50) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotEquals(Looper.getMainLooper().thread, workThread)
        assertEquals(Looper.getMainLooper().thread, resultThread)
        // withProgress reports true when the Single is subscribed and false when it finishes.
        assertEquals(listOf(true, false), progress)
    }
}
