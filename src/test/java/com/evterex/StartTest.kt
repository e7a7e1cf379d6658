package com.evterex

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.prefs.CurrentIdsStore
import com.evterex.presentation.auth.AuthActivity
import com.evterex.presentation.splash.SplashActivity
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start: App.onCreate with its Koin modules, then the launcher SplashActivity up to its first
 * routing decision. `mvn -B test -Dtest=StartTest` prints the screen the start reaches.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val savedProxy = listOf("http.proxyHost", "http.proxyPort").associateWith { System.getProperty(it) }

    @Before
    fun offline() {
        // SplashActivity's internet check (ReactiveNetwork, a plain HTTP request) fails at once
        // through a closed local port, as on a device without a connection.
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "9")
    }

    @After
    fun tearDown() {
        savedProxy.forEach { (key, value) ->
            if (value == null) System.clearProperty(key) else System.setProperty(key, value)
        }
        stopKoin()
    }

    @Test
    fun appStartsWithItsModules() {
        val app = RuntimeEnvironment.getApplication() as App
        val koin = GlobalContext.get()

        assertNotNull(koin.get<Gson>())
        // onCreate cleared the open chat and user once Koin was up
        assertNull(koin.get<CurrentIdsStore>().chatId)
        assertNull(koin.get<CurrentIdsStore>().userId)
        assertEquals(false, app.exitRequested)
    }

    @Test
    fun signedOutUserIsSentToAuth() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        val next = nextStartedActivity(splash)
        println("Start: App -> SplashActivity -> ${next.component?.className}")
        assertEquals(AuthActivity::class.java.name, next.component?.className)
        assertEquals(false, next.getBooleanExtra("CREATE_PROFILE_EXTRA", false))
    }

    /** Runs the main looper until the activity starts another one (its checks finish on other threads). */
    private fun nextStartedActivity(activity: SplashActivity): android.content.Intent {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("SplashActivity started nothing")
    }
}
