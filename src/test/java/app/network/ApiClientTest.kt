/*
 * Builds the app's network stack, with migrated prefs, a Room database, AuthManager and
 * createApiService, against a MessengerServer. The server's address reaches the client through the
 * server_base_url system property, which tearDown clears again. Sign-in goes through
 * OtpRepositoryImpl wrapped in RepositoryGuard and RepositoryHolder, whose results arrive on the
 * main thread, so the local await keeps the main looper running. The test then breaks the stored
 * access token, and later the refresh token as well, to exercise the refresh after a 401 and the
 * sign-out after a failed refresh. The outcome is read from authManager and from the disconnected
 * flag.
 */
package app.network

import android.app.Application
import android.os.Looper
import io.reactivex.Single
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import app.account.session.AuthManager
import app.api.user.UserApi
import app.auth.push.AppToken
import app.auth.push.AuthRepositoryImpl
import app.auth.push.SendPushTokenPayload
import app.auth.session.AuthSessionStore
import app.chat.lifecycle.RepositoryGuard
import app.chat.lifecycle.RepositoryHolder
import app.data.errors.auth.OtpRepositoryImpl
import app.di.createApiService
import app.di.createDatabase
import app.di.getMigratedPrefs
import app.domain.entity.ApiErrorCode
import app.domain.entity.AppError
import app.ext.toErrorCode
import app.sync.work.PreferenceStore
import app.ui.lifecycle.ScreenLifecycle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Router
import stubs.server.MessengerServer

/**
 * The REST client against the server replacement: the sign-in calls (code request, wrong code
 * mapped to AppError, right code saving the session), a 401 refreshed once with the refresh token
 * and retried, and a failed refresh signing the user out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiClientTest {
    private val server = MessengerServer().start()
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = getMigratedPrefs(context)
    private val db = createDatabase(context)
    /**
     * Only the no-argument disconnect of the lifecycle stub sets this flag.
     */
    private var disconnected = false
    private val authManager = AuthManager(prefs, db, Router(), object : ScreenLifecycle {
        override fun connect() {}
        override fun disconnect(fromBackground: Boolean) {}
        override fun disconnect() { disconnected = true }
        override fun destroy() {}
    })

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
        System.clearProperty("server_base_url")
    }

    @Test
    fun signInRefreshOn401AndSignOutWhenRefreshFails() {
        // The property is set before createApiService runs, so the client is built against the
        // test server.
        System.setProperty("server_base_url", server.baseUrl)
        // What FirebaseInitProvider does at start on a device (Robolectric starts no providers).
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
            .setApplicationId("1:123456789012:android:0123456789abcdef").setProjectId("test-project")
            .setApiKey("AIza" + "0".repeat(35)).build())
        val api = createApiService(authManager, context)
        val otp = OtpRepositoryImpl(AuthRepositoryImpl(api.create(UserApi::class.java), prefs), AuthSessionStore(authManager, db), ErrorMapper(authManager))

        // The country code and the national number go in separately, and the server records the
        // code it would send by SMS.
        val otpId = RepositoryGuard(otp).requestCode("+90", "555 123 45 67").await()
        val checkCode = RepositoryHolder(otp, PreferenceStore(context, prefs))
        // runCatching keeps the failure. The wrong code must come back as a Conflict carrying
        // error code E4011.
        val error = runCatching { checkCode.checkCode(otpId, wrongCode()).await() }.exceptionOrNull()
        assertTrue("$error", error is AppError.ApiError.Conflict)
        assertEquals(ApiErrorCode.E4011, (error as AppError.ApiError).reason.toErrorCode())

        // This is the code the server generated for the full number.
        assertTrue(checkCode.checkCode(otpId, server.smsCode("+905551234567")!!).await())
        assertTrue(authManager.isLoggedIn())

        // An access token the server does not know: 401, refresh, the same call again.
        authManager.saveAccessToken("stale")
        val userApi = api.create(UserApi::class.java)
        val push = SendPushTokenPayload(AppToken("firebase", "t"), AppToken("firebase", "t"))
        // The call can succeed only if the client refreshed the token after the 401 and sent the
        // call again, and the refresh also replaces the stale token.
        userApi.sendPushToken(push).blockingAwait()
        assertNotEquals("stale", authManager.getAccessToken())
        assertTrue(authManager.isLoggedIn())

        // Neither token works: the refresh fails and the user is signed out.
        authManager.saveAccessToken("stale")
        // commit writes the bad refresh token synchronously, so it is in place before the next
        // call.
        prefs.edit().putString("REFRESH_TOKEN_PREFS_KEY", "stale").commit()
        // Both tokens are rejected, so the call fails, the user is signed out and the lifecycle is
        // disconnected.
        assertTrue(runCatching { userApi.sendPushToken(push).blockingAwait() }.isFailure)
        assertFalse(authManager.isLoggedIn())
        assertTrue(disconnected)
    }

    /** The repositories hand results to the main thread: wait for them while running its looper. */
    private fun <T> Single<T>.await(): T {
        var result: Any? = null
        var done = false
        // Success and error both end the wait. An error is kept as the result and thrown again
        // after the loop.
        subscribe({ result = it; done = true }, { result = it; done = true })
        val deadline = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        (result as? Throwable)?.let { throw it }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * Picks whichever of "0000" and "1111" differs from the server's real code, so this check
     * always fails. If the server sent "0000", it returns "1111".
     */
    private fun wrongCode() = if (server.smsCode("+905551234567") == "0000") "1111" else "0000"
}
