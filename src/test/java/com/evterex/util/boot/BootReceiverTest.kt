/*
 * Checks boot handling two ways. First, the manifest must register exactly one of the app's own
 * receivers for BOOT_COMPLETED. Second, BootReceiver must log on that action and stay silent on
 * another, as seen through a Timber tree that records every message.
 */
package com.evterex.util.boot

import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BootReceiverTest {
    private val logged = mutableListOf<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            logged.add(message)
        }
    }

    /**
     * Timber's planted trees are process-wide, so the recording tree is uprooted after each test.
     */
    @After
    fun tearDown() = Timber.uproot(tree)

    @Test
    fun bootCompletedReachesTheManifestReceiverOnly() {
        val app = RuntimeEnvironment.getApplication()
        // setPackage limits the query to this app. The filter below then drops any receivers
        // outside the com.evterex prefix.
        val receivers = app.packageManager.queryBroadcastReceivers(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName), 0)
        assertEquals(listOf(BootReceiver::class.java.name),
            receivers.map { it.activityInfo.name }.filter { it.startsWith("com.evterex") })

        // The tree is planted just before the two broadcasts, so the list holds only what they
        // log.
        Timber.plant(tree)
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        BootReceiver().onReceive(app, Intent(Intent.ACTION_TIME_CHANGED))
        // A list with exactly one message shows that TIME_CHANGED logged nothing.
        assertEquals(listOf("Boot completed. Starting FCM service"), logged)
    }
}
