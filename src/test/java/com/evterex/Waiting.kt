package com.evterex

import android.os.Looper
import io.reactivex.Single
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (its fake clock follows real time) until [check] holds, or fails after [timeoutMillis]. */
fun waitUntil(timeoutMillis: Long, check: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (check()) return
        assertTrue("timed out", System.currentTimeMillis() < deadline)
        Thread.sleep(20)
    }
}

/** The repositories hand results to the main thread: waits for this one while running its looper. */
fun <T> Single<T>.awaitOnMain(timeoutMillis: Long): T {
    var result: Any? = null
    var done = false
    subscribe({ result = it; done = true }, { result = it; done = true })
    waitUntil(timeoutMillis) { done }
    (result as? Throwable)?.let { throw it }
    @Suppress("UNCHECKED_CAST")
    return result as T
}
