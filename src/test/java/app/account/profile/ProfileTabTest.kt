/*
 * Drives the settings tab of a signed-in MainActivity under Robolectric against the in-process
 * server, and checks each effect both on screen and in server.store. Every test signs in and then
 * reaches the tab through settingsTab; profile fetches the ProfileFragment's view for later
 * lookups. Reads of server.store sit in synchronized blocks because the server side changes the
 * store from other threads. Network replies, dialogs and navigation all land asynchronously, so
 * each step polls with waitUntil rather than asserting at once.
 */
package app.account.profile

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import app.chat.router.ChatClient
import app.profile.other.OtherProfileFragment
import app.ui.aboutapp.AboutAppFragment
import app.ui.aboutapp.info.InfoFragment
import com.evterex.R
import com.evterex.SignedInApp
import com.evterex.internetProxy
import com.evterex.presentation.main.MainActivity
import com.evterex.presentation.main.chat.ChatActivity
import com.evterex.presentation.mediacall.MediaCallActivity
import com.evterex.presentation.view.bottombar.BottomBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.adapter.rxjava2.HttpException

/** The settings tab of MainActivity: own profile's last-seen choice and sharing, another user's profile, about. */
@RunWith(RobolectricTestRunner::class)
class ProfileTabTest : SignedInApp() {

    @Test
    fun lastSeenChoiceReachesTheServerAndTheRowAndTheAppIsShared() {
        val me = signIn("+905551280001", "ayse", online = true)
        val main = settingsTab()
        val row = profile(main).findViewById<View>(R.id.btnLastSeenStatus)
        // Waiting for the visible value first means the settings have loaded before the row is
        // tapped, so the later switch to invisible is a real transition and not the initial state.
        waitUntil { row.findViewById<TextView>(R.id.tvValue).text.toString() == main.getString(R.string.screen_settings_last_seen_status_visible) }
        row.performClick()
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // The choice goes through the list view's shadow because an AlertDialog's items are list
        // rows, not buttons; performItemClick fires the dialog's item listener as a tap would.
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(1) // invisible

        // The server record's hideLastSeen turning true shows the request was sent; getValue
        // throws, rather than returning null, if the signed-in user has no record.
        waitUntil { synchronized(server.store) { server.store.users.getValue(me).hideLastSeen } }
        // The row follows the local settings, which the server's answer updates.
        waitUntil { row.findViewById<TextView>(R.id.tvValue).text.toString() == main.getString(R.string.screen_settings_last_seen_status_invisible) }

        profile(main).findViewById<View>(R.id.btnShareApp).performClick()
        // nextStartedActivity consumes the recorded start, so a second read would return the next
        // start or null.
        val share = shadowOf(main).nextStartedActivity
        // Sharing wraps the payload in a chooser, so the shared text is read from the chooser's
        // EXTRA_INTENT and only has to contain the app_link string somewhere.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains(main.getString(R.string.app_link)))
    }

    @Test
    fun otherUsersProfileShowsStatusMutesAndOpensChatAndCalls() {
        val me = signIn("+905551280011", "ayse", online = true)
        val bob = ChatClient(app, "bob", "+905551280012", server)
        // The finally block destroys the extra client's socket even when an assertion fails, so
        // its connection does not outlive the test.
        try {
            val chatId = bobSaysHi(bob, me)
            val main = settingsTab()
            val profileScreen = main.screen<ProfileFragment>()!!
            // Muting needs the chat returned by bobSaysHi, so the test waits until the server
            // lists the signed-in user among that chat's participants.
            waitUntil { server.store.chats[chatId]?.participants?.contains(me) == true }
            // The other user's profile is opened by pushing a ProfileRoute with the bob client's
            // id onto the profile screen's router, not by a tap.
            profileScreen.viewModel.router.navigateTo(OtherProfileFragment.ProfileRoute(bob.id))
            waitUntil { main.screen<OtherProfileFragment>() != null }
            val other = main.screen<OtherProfileFragment>()!!.requireView()
            waitUntil { other.findViewById<TextView>(R.id.tvProfileStatus).text.toString() == main.getString(R.string.state_online) }

            val notifications = other.findViewById<SwitchCompat>(R.id.switchNotifications)
            // The switch starts checked for an unmuted chat; one click flips it, and the server's
            // mutedBy set must then contain the signed-in user.
            waitUntil { notifications.isChecked }
            notifications.performClick()
            waitUntil { synchronized(server.store) { me in server.store.chats.getValue(chatId).mutedBy } }

            other.findViewById<View>(R.id.btnOpenChat).performClick()
            // The chat screen is started from the activity, so its start is recorded on main's
            // shadow; waitUntil allows for the start coming after the click returns.
            waitUntil { shadowOf(main).nextStartedActivity?.component?.className == ChatActivity::class.java.name }
            other.findViewById<View>(R.id.btnVideoCall).performClick()
            // The call screen's start is looked up on the application's shadow rather than main's.
            waitUntil { shadowOf(app).nextStartedActivity?.let { it.component?.className == MediaCallActivity::class.java.name } == true }
        } finally {
            bob.socket.destroy()
        }
    }

    @Test
    fun aboutWritesToUsAndShowsTheInfoPages() {
        signIn("+905551280021", "ayse")
        val main = settingsTab()
        profile(main).findViewById<View>(R.id.btnAboutApp).performClick()
        waitUntil { main.screen<AboutAppFragment>() != null }
        main.screen<AboutAppFragment>()!!.requireView().findViewById<View>(R.id.btnContactUs).performClick()
        val mail = shadowOf(main).nextStartedActivity
        // Only the action and the bare mailto: data string are pinned here.
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)

        // Each button maps to the page its InfoFragment must load. Each round opens a page, reads
        // the WebView shadow's lastLoadedUrl, then taps back and waits for AboutAppFragment so
        // that the next button is found on a live view.
        val pages = mapOf(R.id.btnFaq to "https://company.example/sss.html", R.id.btnPrivacyPolicy to "https://company.example/gizlilik.html",
            R.id.btnTermsAndConditions to "https://company.example/kullanim.html")
        pages.forEach { (button, url) ->
            main.screen<AboutAppFragment>()!!.requireView().findViewById<View>(button).performClick()
            waitUntil { main.screen<InfoFragment>() != null }
            val page = main.screen<InfoFragment>()!!.requireView().findViewById<WebView>(R.id.webView)
            assertEquals(url, shadowOf(page).lastLoadedUrl)
            main.screen<InfoFragment>()!!.requireView().findViewById<View>(R.id.ibBack).performClick()
            waitUntil { main.screen<AboutAppFragment>() != null }
        }
    }

    @Test
    fun failedProfileRefreshKeepsTheProfileShownAndTheAppRunning() {
        signIn("+905551280031", "ayse")
        // Online for the profile's connectivity check (ReactiveNetwork asks a walled-garden URL for 204): a local proxy answers.
        val internet = internetProxy()
        // Exactly the next profile read is refused; the later wait for the counter to reach zero
        // shows the refusal has been spent.
        synchronized(server.store) { server.profileReadsToRefuse = 1 }
        // An uncaught exception on the main thread ends the app on a device; here the ones the refused read causes are kept.
        val crashes = mutableListOf<Throwable>()
        val mainThread = Thread.currentThread()
        val deviceHandler = mainThread.uncaughtExceptionHandler
        // Only throwables with an HttpException somewhere in their cause chain are recorded;
        // generateSequence walks cause links until one is null.
        mainThread.setUncaughtExceptionHandler { _, e -> if (generateSequence(e) { it.cause }.any { it is HttpException }) crashes += e }
        try {
            val main = settingsTab()
            waitUntil { synchronized(server.store) { server.profileReadsToRefuse == 0 } }
            val refused = System.currentTimeMillis()
            // After the refusal, a crash gets up to two seconds to surface; the wait ends early if
            // one is recorded.
            waitUntil { crashes.isNotEmpty() || System.currentTimeMillis() - refused > 2000 }
            assertEquals(emptyList<Throwable>(), crashes)
            // The username still showing after the failed read means the already loaded profile
            // stays on screen.
            assertEquals("ayse", profile(main).findViewById<TextView>(R.id.tvUsername).text.toString())
        } finally {
            // Restoring the previous handler and shutting the proxy down keep later tests from
            // inheriting either.
            mainThread.uncaughtExceptionHandler = deviceHandler
            internet.shutdown()
        }
    }

    /**
     * Opens MainActivity and declines the contacts prompt, so that the latest dialog seen later
     * belongs to the test itself. It then taps the bottom bar's child at index 2 and returns once
     * the profile screen shows the username every test here signs in with.
     */
    private fun settingsTab(): MainActivity {
        val main = openMain()
        // MainActivity's own contacts question a second after its start: not now.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        main.findViewById<BottomBar>(R.id.bottomBar).getChildAt(2).performClick()
        // When the fragment or its view is still missing, the null chain's toString gives the
        // string null, so the comparison is simply false until both exist.
        waitUntil { main.screen<ProfileFragment>()?.view?.findViewById<TextView>(R.id.tvUsername)?.text.toString() == "ayse" }
        return main
    }

    /**
     * Throws if ProfileFragment is not the current screen, and requireView throws if its view is
     * gone.
     */
    private fun profile(main: MainActivity) = main.screen<ProfileFragment>()!!.requireView()
}
