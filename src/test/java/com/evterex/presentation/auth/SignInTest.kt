/*
 * Drives sign-in end to end under Robolectric against a MessengerServer that each test instance
 * starts at construction. startOffline connects the app to that server before each test. tearDown
 * destroys the socket connector and passes the saved proxy settings back to stopOffline. Tests
 * either walk the UI (codeRequested, enter) or sign in directly through Koin's RepositoryGuard and
 * RepositoryHolder (signIn), then launch SplashActivity with an intent and read the next activity
 * it starts. Much of the work finishes on other threads, so every check polls through waitUntil or
 * awaitOnMain, each bounded at 10 000 ms.
 */
package com.evterex.presentation.auth

import android.content.Intent
import com.evterex.awaitOnMain
import com.evterex.proxySettings
import com.evterex.startOffline
import com.evterex.stopOffline
import android.content.SharedPreferences
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.account.session.AuthManager
import app.chat.lifecycle.RepositoryGuard
import app.chat.lifecycle.RepositoryHolder
import app.confirmcode.ConfirmCodeFragment
import app.connector.ConnectorHolder
import app.countrycode.callbacks.CreateProfileFragment
import app.profile.ProfileUpdater
import com.evterex.R
import com.evterex.presentation.main.MainActivity
import com.evterex.presentation.splash.SplashActivity
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import com.evterex.App
import stubs.server.MessengerServer
import stubs.server.User
import java.time.Duration

/**
 * Sign-in from the app's start (App, then the launcher SplashActivity) against the server
 * replacement: the splash routing, the phone number and confirm-code screens, and the new user's
 * profile. The splash's connectivity check fails (StartTest's closed proxy), so it routes by the
 * stored session and profile.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * JUnit 4 creates a new instance for each test method, so every test gets its own running
     * server.
     */
    private val server = MessengerServer().start()
    /**
     * Captured at construction, before setUp's startOffline runs, so tearDown can hand the earlier
     * settings to stopOffline.
     */
    private val savedProxy = proxySettings()

    @Before
    fun setUp() {
        // WorkManager: the socket's message sender enqueues on it.
        startOffline(server)
    }

    @After
    fun tearDown() {
        // A socket left open would reconnect into the next test's server.
        GlobalContext.get().get<ConnectorHolder>().connector.destroy()
        // Runs after the connector is destroyed, so no socket is still attached when the server
        // and proxy are torn down.
        stopOffline(server, savedProxy)
    }

    @Test
    fun splashRoutesBySessionAndProfile() {
        // signIn stores a session but no profile, so the splash must route to AuthActivity with
        // CREATE_PROFILE_EXTRA set to true.
        signIn("+905551110001")
        val createProfile = nextStarted(splash(Intent()))
        assertEquals(AuthActivity::class.java.name, createProfile.component?.className)
        assertTrue(createProfile.getBooleanExtra("CREATE_PROFILE_EXTRA", false))

        // Once the profile has a username, a fresh splash with an empty intent routes to
        // MainActivity instead.
        GlobalContext.get().get<ProfileUpdater>().updateProfile("ayse", "Ayşe", "", null).await()
        assertEquals(MainActivity::class.java.name, nextStarted(splash(Intent())).component?.className)
    }

    @Test
    fun notificationOpensItsChatAndSharedTextIsKept() {
        // No sign-in happens in this test, and the splash still has to route an intent carrying a
        // "payload" extra to MainActivity.
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at this")
            .putExtra("payload", """{"chat_id":"chat-7","type":1}""")
        val main = nextStarted(splash(intent))
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // Masking with the flag checks only that one bit, whatever other flags the splash adds.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val prefs = GlobalContext.get().get<SharedPreferences>()
        // The splash hands the chat id parsed from the payload JSON and the shared EXTRA_TEXT to
        // the next screen through SharedPreferences under "chat_id" and "text".
        assertEquals("chat-7", prefs.getString("chat_id", null))
        assertEquals("look at this", prefs.getString("text", null))
    }

    @Test
    fun rootedDeviceGetsOnlyTheDialog() {
        // A Build.TAGS value containing test-keys makes the splash show its dialog instead of
        // routing anywhere.
        ShadowBuild.setTags("release-keys,test-keys")
        val splash = splash(Intent())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling runs what the button click posted. After it the splash is finishing and
        // nextStartedActivity is null, so nothing was launched.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun phoneNumberRequestsTheCodeAndTheRightCodeSignsIn() {
        val auth = codeRequested("555 123 45 67")
        // The server keys codes by the full number the phone screen builds from the country prefix
        // and the typed digits: "+90" plus "555 123 45 67" gives "+905551234567".
        val code = server.smsCode("+905551234567")!!
        // Picks a code that surely differs from the real one: 1111 if the real code is 0000,
        // otherwise 0000.
        enter(auth, if (code == "0000") "1111" else "0000")
        val error = auth.findViewById<TextView>(R.id.tvInvalidCodeMsg)
        waitUntil { error.isShown }
        assertEquals(auth.getString(R.string.screen_confirm_code_invalid_code_error), error.text.toString())

        enter(auth, code)
        waitUntil { auth.screen() is CreateProfileFragment }
        val authManager = GlobalContext.get().get<AuthManager>()
        assertTrue(authManager.isLoggedIn())
        // The user showing as online on the server means signing in also opened the socket.
        waitUntil { server.store.isOnline(authManager.getUserIdOrEmpty()) }
    }

    @Test
    fun anExpiredCodeIsResentAfterTheCountdownAndTheNewOneSignsIn() {
        val auth = codeRequested("555 765 43 21")
        // Moves the server's clock ten minutes (10 × 60 000 ms) ahead, so the code it just sent
        // counts as expired when checked.
        server.store.now = { System.currentTimeMillis() + 10 * 60_000L }
        enter(auth, server.smsCode("+905557654321")!!)
        val error = auth.findViewById<TextView>(R.id.tvInvalidCodeMsg)
        waitUntil { error.isShown }
        assertEquals(auth.getString(R.string.screen_confirm_code_expired_error), error.text.toString())

        val resend = auth.findViewById<Button>(R.id.btnResend)
        // The resend button stays hidden during the countdown, and advancing the main looper by 60
        // s lets the countdown finish.
        assertTrue(!resend.isShown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        resend.performClick()
        // The resend goes through the network off the main thread, so the test waits until the
        // server holds a code for the number again.
        waitUntil { server.smsCode("+905557654321") != null }
        enter(auth, server.smsCode("+905557654321")!!)
        waitUntil { auth.screen() is CreateProfileFragment }
    }

    @Test
    fun createProfileChecksTheNameSavesItAndOpensMain() {
        // The store is locked because server threads read it. A user named "deniz" must exist so
        // that typing that name shows the taken-name error.
        synchronized(server.store) { server.store.users["taken"] = User("taken", "+905550009999").apply { userName = "deniz" } }
        val id = signIn("+905551110002")
        // The splash's started intent carries CREATE_PROFILE_EXTRA, so AuthActivity opens straight
        // on the profile screen.
        val auth = Robolectric.buildActivity(AuthActivity::class.java, nextStarted(splash(Intent()))).setup().get()
        assertTrue(auth.screen() is CreateProfileFragment)
        val username = auth.findViewById<EditText>(R.id.etUsername)
        val layout = auth.findViewById<TextInputLayout>(R.id.layoutUsername)
        val confirm = auth.findViewById<Button>(R.id.btnConfirm)
        // The agreement box is ticked first, so only the username check decides whether confirm is
        // enabled.
        auth.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        username.setText("deniz")
        // The availability check answers asynchronously, so the test waits for the error instead
        // of asserting at once.
        waitUntil { layout.isErrorEnabled }
        assertTrue(!confirm.isEnabled)

        username.setText("ayse")
        waitUntil { confirm.isEnabled }
        assertTrue(!layout.isErrorEnabled)
        auth.findViewById<EditText>(R.id.etName).setText("Ayşe")
        confirm.performClick()
        waitUntil { shadowOf(auth).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(auth).nextStartedActivity.component?.className)
        // The name and username are read back from the server's user record, so they must have
        // been sent there and not only kept locally.
        assertEquals("ayse", server.store.users.getValue(id).userName)
        assertEquals("Ayşe", server.store.users.getValue(id).name)
    }

    @Test
    fun signedInAppConnectsInTheForegroundAndDisconnectsInTheBackground() {
        val id = signIn("+905551110003")
        val app = RuntimeEnvironment.getApplication() as App
        // What ProcessLifecycleOwner calls on the app when its first activity starts and its last stops.
        app.connectSockets()
        waitUntil { server.store.isOnline(id) }
        // Disconnecting must take the user offline on the server, and waitUntil allows for the
        // socket closing asynchronously.
        app.disconnectSockets()
        waitUntil { !server.store.isOnline(id) }
    }

    /** From the start to the confirm-code screen: the phone screen (Turkey by default) sends a valid number. */
    private fun codeRequested(number: String): AuthActivity {
        // With no session stored, the splash sends this test to AuthActivity on its phone-number
        // screen.
        val auth = Robolectric.buildActivity(AuthActivity::class.java, nextStarted(splash(Intent()))).setup().get()
        // The country comes from the country list, read on an io thread.
        waitUntil { auth.findViewById<EditText>(R.id.etCountryCode).text.toString() == "+90" }
        val send = auth.findViewById<Button>(R.id.btnSend)
        // Send stays disabled until a valid number is typed.
        assertTrue(!send.isEnabled)
        auth.findViewById<EditText>(R.id.etPhoneNumber).setText(number)
        waitUntil { send.isEnabled }
        send.performClick()
        // Waiting for tvDescription too makes sure the confirm-code fragment's view is inflated
        // before the caller looks up its pin field.
        waitUntil { auth.screen() is ConfirmCodeFragment && auth.findViewById<TextView>(R.id.tvDescription) != null }
        return auth
    }

    /** Types a code into the pin field as a user does (a full pin is checked at once). */
    private fun enter(auth: AuthActivity, code: String) = auth.findViewById<EditText>(R.id.otpInput).run {
        // Clearing first means the field changes even when the same code is typed twice, and no
        // digits from an earlier try remain.
        setText("")
        setText(code)
    }

    /** Signs in as the confirm-code screen does: code request, then the SMS code (session saved). */
    private fun signIn(phone: String): String {
        val koin = GlobalContext.get()
        // The phone number goes into RepositoryGuard, which yields the otp id that checkCode needs
        // together with the server's code for that number.
        val otpId = koin.get<RepositoryGuard>().invoke(phone).await()
        koin.get<RepositoryHolder>().checkCode(otpId, server.smsCode(phone)!!).await()
        // After checkCode has saved the session, AuthManager holds the new user's id, and signIn
        // returns it.
        return koin.get<AuthManager>().getUserIdOrEmpty()
    }

    private fun splash(intent: Intent): SplashActivity =
        Robolectric.buildActivity(SplashActivity::class.java, intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
            .setup().get()

    private fun AuthActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

    /** Runs the main looper until the splash starts another activity (its checks finish on other threads). */
    private fun nextStarted(activity: SplashActivity): Intent {
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent from the shadow's queue, so waiting uses peek and
        // only this final read consumes it.
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Both helpers share the same 10 000 ms limit, after which the check fails the test.
     */
    private fun waitUntil(check: () -> Boolean) = com.evterex.waitUntil(10_000, check)

    private fun <T> Single<T>.await(): T = awaitOnMain(10_000)
}
