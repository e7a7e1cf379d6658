/*
 * Drives MainActivity under Robolectric through the contacts tab, using signIn, openMain, app,
 * server, mainController and waitUntil from the SignedInApp base class. Robolectric shows no
 * system permission dialog, so each test answers the app's own dialogs by clicking their buttons
 * and then calls onRequestPermissionsResult on the activity itself with the request its shadow
 * recorded. phoneBook has to run before signIn and openMain so that the SIM country and the
 * contacts provider are in place when the app first reads contacts. The contact on the app is a
 * second ChatClient created in withPhoneBook and closed after every test. Screens load
 * asynchronously, so nearly every check polls with waitUntil.
 */
package app.contacts2

import android.Manifest
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.chat.newchat.UserContactsFragment
import app.chat.router.ChatClient
import app.contacts.ContactSyncTest
import app.repo.book.BookRepository
import app.ui.contacts.chat.ContactsListFragment
import com.evterex.R
import com.evterex.SignedInApp
import com.evterex.data.provider.contacts.ContactJobService
import com.evterex.presentation.main.MainActivity
import com.evterex.presentation.main.chat.ChatActivity
import com.evterex.presentation.view.bottombar.BottomBar
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The contacts tab of MainActivity: the phone book behind READ_CONTACTS, invitations for those not on the app, chats
 * with those who are, the app users' page with their online state, and the contact job the app schedules once it may
 * read them. Phone book: ContactSyncTest's (Ayse, Bora, Cem).
 */
@RunWith(RobolectricTestRunner::class)
class ContactsTabTest : SignedInApp() {

    @Test
    fun contactsAreAskedForThenAfterADenialOnlyTheSettingsLeadToThem() {
        signIn("+905551270001", "me")
        val main = openMain()
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick() // MainActivity's own question at its start
        val contacts = contactsTab(main)
        // No permission has been granted yet, so the contact list starts hidden behind the empty
        // state and its button.
        assertEquals(View.GONE, contacts.findViewById<View>(R.id.rvContacts).visibility)

        // The empty state's button: the app's rationale, then the system's question, denied for good.
        contacts.findViewById<View>(R.id.btnAction).performClick()
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The request may be made only after the click has returned, so the test polls for it.
        waitUntil { shadowOf(main).lastRequestedPermission != null }
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), request.requestedPermissions.toList())
        // This hands the denial to the activity as the system would, using the recorded request
        // code and permissions.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        // Asked again: only the way to the settings, where the user then allows it.
        contacts.findViewById<View>(R.id.btnAction).performClick()
        // After a denial the same button shows the settings rationale instead of the first one,
        // and the message text tells the two apart.
        assertEquals(main.getString(R.string.permission_contact_settings_rationale),
            dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // peek only checks that an activity was started, here the settings screen, without taking
        // it off the queue.
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        // Granting on the shadow changes nothing the screen can see until it checks again, and the
        // pause and resume stand for coming back from the settings.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        mainController.pause().resume()
        waitUntil { contacts.findViewById<View>(R.id.rvContacts).visibility == View.VISIBLE }
    }

    @Test
    fun contactNotOnTheAppIsInvitedBySmsAndOneOnItIsOpenedInAChat() {
        val main = withPhoneBook()
        val list = contactsTab(main).findViewById<RecyclerView>(R.id.rvContacts)
        // The invite button sits on the row of a contact who is not on the app.
        row(list, "Bora").findViewById<View>(R.id.btnInvite).performClick()
        val sms = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        // The recipient is in international form, and that form depends on the SIM country that
        // phoneBook sets.
        assertEquals("smsto:+905559998877", sms.dataString)
        // Only the app link is checked, so the rest of the invitation text can change freely.
        assertTrue(sms.getStringExtra("sms_body")!!.contains(main.getString(R.string.app_link)))

        row(list, "Ayse").performClick()
        waitUntil { shadowOf(main).nextStartedActivity?.component?.className == ChatActivity::class.java.name }
    }

    @Test
    fun appUsersPageShowsWhoIsOnline() {
        val main = withPhoneBook()
        contactsTab(main)
        // Page 1 of the tabs pager is the app users' page, and its fragment is looked up only
        // after the wait below finds it.
        main.screen<ContactsTabsFragment>()!!.requireView().findViewById<ViewPager>(R.id.vpTabs).currentItem = 1
        waitUntil { main.screen<UserContactsFragment>() != null }
        val list = main.screen<UserContactsFragment>()!!.requireView().findViewById<RecyclerView>(R.id.rvContacts)
        // The label turns into the online text only once the online state of the connected client
        // has reached this screen.
        waitUntil {
            row(list, "Ayse").findViewById<TextView>(R.id.tvNotUserLabel).text.toString() == main.getString(R.string.screen_other_profile_online)
        }
        // Only the contact who is an app user gets a row here; the other phone book entries are
        // left out.
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun theContactJobTheAppSchedulesEmptiesTheStoredPhoneBookAndFinishes() {
        // This must come before signIn and openMain so that the first read of the contacts goes
        // through the provider.
        phoneBook()
        signIn("+905551270031", "me")
        val main = openMain()
        // MainActivity's own question at its start, allowed: the job is scheduled and the phone book stored
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { shadowOf(main).lastRequestedPermission != null }
        val request = shadowOf(main).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The grant is made on the shadow first, so any permission check made while the result is
        // handled already sees it.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val book = GlobalContext.get().get<BookRepository>()
        // Each call reads the current stored list once, on the io scheduler, and returns its size.
        val stored = { book.observeContacts().firstOrError().subscribeOn(Schedulers.io()).blockingGet().size }
        // The count has to reach 2 before the job runs, so that the 0 at the end shows the job
        // emptied the stored book.
        waitUntil { stored() == 2 }

        // the system starts the scheduled job's service and runs the job
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single { it.service.className == ContactJobService::class.java.name }
        val service = Robolectric.buildService(ContactJobService::class.java).create().get()
        // The parameters carry the pending job's id and extras, and every other argument is empty.
        // A true return from onStartJob means the work goes on after the call returns.
        assertTrue(service.onStartJob(JobParameters(null, null, job.id, job.extras, Bundle(), null, 0, false, false, false, null, null, null)))
        waitUntil { shadowOf(service).isJobFinished }
        // The job has to finish without asking to be run again.
        assertFalse(shadowOf(service).isRescheduleNeeded)
        assertEquals(0, stored())
    }

    /** Signed in with the phone book readable, Ayse on the app and online. */
    private fun withPhoneBook(): MainActivity {
        phoneBook()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The contact on the app signs in as a separate ChatClient against the same test server.
        // Its user name is set while holding the store's lock because the server shares that store
        // across threads.
        ayse = ChatClient(app, "ayse", "+905551112233", server).apply {
            synchronized(server.store) { server.store.users.getValue(id).userName = "ayse" }
            // Connecting is what makes this contact show as online.
            connect()
        }
        signIn("+905551270011", "me", online = true)
        return openMain()
    }

    /** The device's phone book (ContactSyncTest's), its numbers read after a Turkish SIM. */
    private fun phoneBook() {
        // Phone numbers read from the book are formatted against this country.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("tr")
        // Registers ContactSyncTest's fake provider under the contacts authority, so that
        // ContactsContract queries reach it.
        Robolectric.setupContentProvider(ContactSyncTest.PhoneBook::class.java, ContactsContract.AUTHORITY)
    }

    /**
     * Holds the client only for tests that call withPhoneBook; elsewhere it stays null and
     * closeAyse does nothing.
     */
    private var ayse: ChatClient? = null

    @org.junit.After
    fun closeAyse() { ayse?.socket?.destroy() }

    private fun contactsTab(main: MainActivity): View {
        // Child 0 of the bottom bar is the contacts tab.
        main.findViewById<BottomBar>(R.id.bottomBar).getChildAt(0).performClick()
        waitUntil { main.screen<ContactsListFragment>() != null }
        return main.screen<ContactsListFragment>()!!.requireView()
    }

    /** The laid-out row showing [name], once it is there. */
    private fun row(list: RecyclerView, name: String): View {
        var found: View? = null
        waitUntil {
            // A RecyclerView creates its child views only during layout, so the list is measured
            // and laid out on every try. The 1000 by 3000 box is big enough for all rows of this
            // short list.
            list.measure(0, 0); list.layout(0, 0, 1000, 3000)
            found = (0 until list.childCount).map(list::getChildAt)
                .firstOrNull { it.findViewById<TextView>(R.id.tvName)?.text?.toString() == name }
            found != null
        }
        return found!!
    }

    private fun dialog(): AlertDialog {
        // Waits until the most recently shown dialog is an AlertDialog and is on screen, then
        // returns that dialog.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }
}
