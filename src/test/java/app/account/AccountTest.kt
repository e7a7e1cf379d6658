/*
 * Robolectric tests that run MainActivity against a local MessengerServer and check each account
 * action on both the screen and the server's store. setUp starts the offline server, signs in
 * through the Koin repositories, sets the profile and builds the activity. It then opens the
 * settings tab and waits until the profile shows the username. Each test clicks through real
 * views, then polls with waitUntil until the UI or server.store reaches the expected state.
 * tearDown destroys the activity before stopping the server and restoring the saved proxy
 * settings, so each test starts from a fresh sign-in.
 */
package app.account

import android.os.Looper
import com.evterex.awaitOnMain
import com.evterex.proxySettings
import com.evterex.startOffline
import com.evterex.stopOffline
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.account.profile.ProfileFragment
import app.account.profile.deleteaccount.DeleteAccountFragment
import app.account.session.AuthManager
import app.blockedusers.BlockedUsersFragment
import app.chat.handlers.ChatListFragment
import app.contacts2.ContactsScreenFragment
import app.chat.lifecycle.RepositoryGuard
import app.data.local.LocalUserSource
import app.domain.entity.UserDomainEntity
import app.profile.other.OtherProfileFragment
import io.reactivex.schedulers.Schedulers
import app.chat.lifecycle.RepositoryHolder
import app.presentation.profile.account.AccountFragment
import app.presentation.signup.EditProfileFragment
import app.profile.ProfileUpdater
import com.evterex.R
import com.evterex.presentation.auth.AuthActivity
import com.evterex.presentation.main.MainActivity
import com.evterex.presentation.view.bottombar.BottomBar
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.MessengerServer
import stubs.server.User

/**
 * The account screens from the settings tab of MainActivity, signed in against the server replacement: edit
 * profile, sign out, delete account and the blocked users.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own started server and
     * empty store.
     */
    private val server = MessengerServer().start()
    /**
     * Read when the instance is built, before startOffline runs in setUp; tearDown hands it back
     * to stopOffline.
     */
    private val savedProxy = proxySettings()
    /**
     * The signed-in user's id, used to look that user up in server.store.users.
     */
    private lateinit var id: String
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    /**
     * Kept so the tab test can check with === that returning to the chats tab shows the same
     * fragment instance.
     */
    private var chats: ChatListFragment? = null

    @Before
    fun setUp() {
        // Must come before signIn, whose code request and check go to this server.
        startOffline(server)
        id = signIn("+905551230001")
        // Sets the username "ayse" that setUp waits for below and the name "Ayse" that the edit
        // test waits for in etName.
        GlobalContext.get().get<ProfileUpdater>().updateProfile("ayse", "Ayse", "", null).await()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        // The chats tab comes first; then the settings tab
        waitUntil { screen<ChatListFragment>() != null }
        chats = screen<ChatListFragment>()
        // Child 2 of the bottom bar is the settings tab; the tab test uses 0 for contacts and 1
        // for chats.
        main.findViewById<BottomBar>(R.id.bottomBar).getChildAt(2).performClick()
        // If the fragment or view is missing, the safe-call chain turns into the string "null", so
        // the check stays false instead of throwing.
        waitUntil { screen<ProfileFragment>()?.view?.findViewById<TextView>(R.id.tvUsername)?.text.toString() == "ayse" }
    }

    /**
     * The activity is destroyed as the app's sign-out ends it, so its view models' subscriptions go with it and none
     * of them logs the next test out.
     */
    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        stopOffline(server, savedProxy)
    }

    @Test
    fun tabsKeepTheirScreensAndBackLeavesFromATabRoot() {
        // setUp switched from the chats tab, the first one shown, to settings.
        val profile = screen<ProfileFragment>()
        val bar = main.findViewById<BottomBar>(R.id.bottomBar)
        bar.getChildAt(0).performClick()
        waitUntil { screen<ContactsScreenFragment>() != null }
        // screen only returns visible fragments, so the profile counts as gone once another tab is
        // shown.
        assertEquals(null, screen<ProfileFragment>())
        bar.getChildAt(1).performClick()
        // The === checks pass only if switching tabs keeps the existing fragments rather than
        // building new ones.
        waitUntil { screen<ChatListFragment>() === chats }
        bar.getChildAt(2).performClick()
        waitUntil { screen<ProfileFragment>() === profile }

        // Back on a tab's root screen finishes the activity instead of switching tabs.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun editedProfileIsSavedAndShown() {
        click<ProfileFragment>(R.id.btnEditProfile)
        // The edits below are typed only after etName shows the stored name, so the form's own
        // fill does not come after them.
        waitUntil { screen<EditProfileFragment>()?.view?.findViewById<EditText>(R.id.etName)?.text.toString() == "Ayse" }
        val edit = screen<EditProfileFragment>()!!.requireView()
        edit.findViewById<EditText>(R.id.etName).setText("Ayse Yilmaz")
        edit.findViewById<EditText>(R.id.etBio).setText("Tea first")
        edit.findViewById<View>(R.id.btnConfirm).performClick()

        // Saved, and the editor closes onto the profile, which shows the new name.
        waitUntil { screen<EditProfileFragment>() == null }
        val user = server.store.users.getValue(id)
        // The username must stay "ayse"; only name and bio change.
        assertEquals(listOf("ayse", "Ayse Yilmaz", "Tea first"), listOf(user.userName, user.name, user.bio))
        waitUntil { screen<ProfileFragment>()!!.requireView().findViewById<TextView>(R.id.tvName).text.toString() == "Ayse Yilmaz" }
    }

    @Test
    fun signOutAsksThenGoesBackToSignIn() {
        click<ProfileFragment>(R.id.btnAccount)
        waitUntil { screen<AccountFragment>() != null }
        click<AccountFragment>(R.id.btnSignOut)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // peekNextStartedActivity leaves the started intent in the queue, so repeated polling sees
        // it every time.
        waitUntil { shadowOf(main).peekNextStartedActivity()?.component?.className == AuthActivity::class.java.name }
        assertFalse(GlobalContext.get().get<AuthManager>().isLoggedIn())
        // Sign-out must also remove every server session of this user, not only the local login.
        assertTrue(server.store.sessions.none { it.userId == id })
    }

    @Test
    fun deleteAccountNeedsAllFourBoxesAndTheConfirm() {
        click<ProfileFragment>(R.id.btnAccount)
        waitUntil { screen<AccountFragment>() != null }
        click<AccountFragment>(R.id.btnDeleteAccount)
        waitUntil { screen<DeleteAccountFragment>() != null }
        val delete = screen<DeleteAccountFragment>()!!.requireView()
        listOf(R.id.cbListItem1, R.id.cbListItem2, R.id.cbListItem3).forEach { delete.findViewById<CheckBox>(it).isChecked = true }
        // Idling the main looper runs any posted work, so the disabled check reflects all three
        // ticks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(delete.findViewById<View>(R.id.btnDeleteAccount).isEnabled)
        delete.findViewById<CheckBox>(R.id.cbListItem4).isChecked = true
        // Only the fourth box enables the delete button.
        waitUntil { delete.findViewById<View>(R.id.btnDeleteAccount).isEnabled }
        delete.findViewById<View>(R.id.btnDeleteAccount).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        waitUntil { server.store.users.getValue(id).deleted }
        waitUntil { shadowOf(main).peekNextStartedActivity()?.component?.className == AuthActivity::class.java.name }
    }

    @Test
    fun blockedUserIsListedAndUnblocked() {
        // Writes take the store's lock, as the read in the blocking test does.
        synchronized(server.store) {
            server.store.users["bob"] = User("bob", "+905551230002").apply { userName = "bob" }
            server.store.users.getValue(id).blocked.add("bob")
        }
        click<ProfileFragment>(R.id.btnBlockedUsers)
        waitUntil { screen<BlockedUsersFragment>()?.view?.findViewById<TextView>(R.id.tvUserName)?.text.toString() == "bob" }
        screen<BlockedUsersFragment>()!!.requireView().findViewById<View>(R.id.btnUnblock).performClick()

        waitUntil { server.store.users.getValue(id).blocked.isEmpty() }
        // Once unblocked, the row is gone, so no btnUnblock is found.
        waitUntil { screen<BlockedUsersFragment>()!!.requireView().findViewById<View>(R.id.btnUnblock) == null }
    }

    @Test
    fun blockingFromTheOtherProfileAsksThenReachesTheServer() {
        synchronized(server.store) { server.store.users["bob"] = User("bob", "+905551230002").apply { userName = "bob" } }
        // The server's Bob has no name set, so the name "Bob" checked below can only come from
        // this local entity; blockingAwait waits for the save before navigating.
        GlobalContext.get().get<LocalUserSource>()
            .saveUser(UserDomainEntity("bob", "+905551230002", "bob", "Bob", null, null, null, false, true))
            .subscribeOn(Schedulers.io()).blockingAwait()
        // Opens the other profile through the router rather than a click.
        screen<ProfileFragment>()!!.viewModel.router.navigateTo(OtherProfileFragment.ProfileRoute("bob"))
        waitUntil { screen<OtherProfileFragment>()?.view?.findViewById<TextView>(R.id.tvUsername)?.text.toString() == "bob" }
        assertEquals("Bob", screen<OtherProfileFragment>()!!.requireView().findViewById<TextView>(R.id.tvName).text.toString())

        // the button asks only once the profile knows whether Bob is blocked (checked after he shows)
        waitUntil { screen<OtherProfileFragment>()!!.viewModel.isUserBlocked.value != null }
        click<OtherProfileFragment>(R.id.btnBlockUser)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // toList copies the list while the lock is held, so the comparison does not read it during
        // a server write.
        waitUntil { synchronized(server.store) { server.store.users.getValue(id).blocked.toList() } == listOf("bob") }
        val button = screen<OtherProfileFragment>()!!.requireView().findViewById<TextView>(R.id.btnBlockUser)
        // After blocking, the same button is relabelled to the unblock string.
        waitUntil { button.text.toString() == main.getString(R.string.screen_other_profile_unblock_user) }
        // A blocked user's voice call button is disabled.
        assertFalse(screen<OtherProfileFragment>()!!.requireView().findViewById<View>(R.id.btnVoiceCall).isEnabled)
    }

    /**
     * Throws if no fragment of that class is shown, through !! or requireView.
     */
    private inline fun <reified T : Fragment> click(id: Int) = screen<T>()!!.requireView().findViewById<View>(id).performClick()

    /** The shown fragment of that class, in any tab. */
    private inline fun <reified T : Fragment> screen(): T? =
        main.supportFragmentManager.fragments.flatMap(::withChildren).filterIsInstance<T>().firstOrNull { it.isVisible && it.requireView().isShown }

    /**
     * Depth-first: the fragment comes before its children, so screen returns the outermost match
     * first.
     */
    private fun withChildren(fragment: Fragment): List<Fragment> =
        listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::withChildren)

    /** Signs in as the confirm-code screen does: code request, then the SMS code (session saved). */
    private fun signIn(phone: String): String {
        val koin = GlobalContext.get()
        // Gets the id of the code request for this phone.
        val otpId = koin.get<RepositoryGuard>().invoke(phone).await()
        // The server hands back the SMS code it issued, so the test needs no real SMS.
        koin.get<RepositoryHolder>().checkCode(otpId, server.smsCode(phone)!!).await()
        // The id comes from the session that checkCode saved.
        return koin.get<AuthManager>().getUserIdOrEmpty()
    }

    /**
     * Polls for at most 10 000 ms.
     */
    private fun waitUntil(check: () -> Boolean) = com.evterex.waitUntil(10_000, check)

    /**
     * Waits at most 10 000 ms for the Single.
     */
    private fun <T> Single<T>.await(): T = awaitOnMain(10_000)
}
