/*
 * Runs the new-group flow against the in-process server with two extra ChatClients, and checks the
 * result in the server's store and in one member's local database. Setup signs in, saves both
 * clients as local users and connects only one of them. The UI path then runs through the chat
 * list, the contact picker, the details step and the created chat, polling for each view before
 * clicking it. The bob field keeps the connected client so that stopBob can destroy its socket
 * afterwards, even when the test fails.
 */
package app.chat.creategroup

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AuthManager
import app.chat.handlers.ChatListFragment
import app.chat.router.ChatClient
import app.data.local.LocalUserSource
import app.domain.entity.UserDomainEntity
import com.evterex.R
import com.evterex.SignedInApp
import com.evterex.presentation.main.MainActivity
import com.evterex.presentation.main.chat.ChatActivity
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * A new group from the chat list's new-group button: two contacts picked, the name typed, then the group is
 * created on the server replacement, opens, and reaches a member's own client.
 */
@RunWith(RobolectricTestRunner::class)
class NewGroupTest : SignedInApp() {

    /**
     * Stays null if the test fails before making the client, and stopBob's safe calls then do
     * nothing.
     */
    private var bob: ChatClient? = null

    @After
    fun stopBob() {
        bob?.socket?.destroy()
    }

    @Test
    fun groupIsCreatedOpensAndReachesItsMembers() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        signIn("+905551240001", "ayse", online = true)
        // The local val shadows the field; also stores the same client in the field for cleanup.
        val bob = ChatClient(app, "bob", "+905551240002", server).also { bob = it }
        val carol = ChatClient(app, "carol", "+905551240003", server)
        bob.connect()
        // Both are app users from the phone book (what contact sync stores).
        listOf(bob to "bob", carol to "carol").forEach { (client, name) ->
            synchronized(server.store) { server.store.users.getValue(client.id).userName = name }
            // blockingAwait finishes each save before MainActivity opens, so the picker finds both
            // users.
            GlobalContext.get().get<LocalUserSource>()
                .saveUser(UserDomainEntity(client.id, "+9055512400", name, name.capitalize(), null, null, null, false, true))
                .subscribeOn(Schedulers.io()).blockingAwait()
        }
        val main = openMain()
        waitUntil { main.screen<ChatListFragment>() != null }

        // The buttons take one tap a second (setOnSafeClickListener); the device clock starts near zero here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.screen<ChatListFragment>()!!.requireView().findViewById<View>(R.id.btnNewGroupChat).performClick()
        // The screen change comes with the navigator's next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The picker must list exactly the two saved users before any tap.
        waitUntil { (main.screen<CreateGroupChatFragment>()?.view?.findViewById<RecyclerView>(R.id.rvContacts)?.adapter?.itemCount ?: 0) == 2 }
        val contacts = main.screen<CreateGroupChatFragment>()!!.requireView().findViewById<RecyclerView>(R.id.rvContacts)
        // Measuring and laying out the detached RecyclerView by hand creates its view holders;
        // without this, findViewHolderForAdapterPosition has none to return.
        contacts.measure(0, 0); contacts.layout(0, 0, 1000, 2000)
        (0..1).forEach { contacts.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        main.screen<CreateGroupChatFragment>()!!.requireView().findViewById<View>(R.id.fab).performClick()

        waitUntil { main.details()?.view?.findViewById<EditText>(R.id.etGroupName) != null }
        val details = main.details()!!.requireView()
        details.findViewById<EditText>(R.id.etGroupName).setText("Tea club")
        details.findViewById<View>(R.id.fab).performClick()
        // The group is found on the server by its typed name, and its participants must be exactly
        // the signed-in user plus both picked clients.
        waitUntil { synchronized(server.store) { server.store.chats.values.any { it.name == "Tea club" } } }
        val chat = synchronized(server.store) { server.store.chats.values.first { it.name == "Tea club" } }
        assertEquals(setOf(GlobalContext.get().get<AuthManager>().getUserIdOrEmpty(), bob.id, carol.id), chat.participants.toSet())
        // peekNextStartedActivity leaves the recorded start in place, whereas nextStartedActivity
        // would consume it.
        waitUntil { shadowOf(main).peekNextStartedActivity()?.component?.className == ChatActivity::class.java.name }
        val reader = Executors.newSingleThreadExecutor()
        // The lookup in the connected member's own database runs on a single-thread executor and
        // is awaited with get. A chat there with the typed name shows the group reached that
        // member's client.
        waitUntil { reader.submit(Callable { bob.db.chatsDao().getChatById(chat.id) }).get()?.name == "Tea club" }
    }

    /** The group details step (its class is internal to the app). */
    private fun MainActivity.details(): Fragment? = supportFragmentManager.fragments.flatMap(::withChildren)
        .firstOrNull { it.isVisible && it.requireView().isShown && it.javaClass.simpleName == "CreateGroupChatDetailsFragment" }
}
