package app.chat

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AuthManager
import app.chat.lifecycle.RepositoryGuard
import app.chat.lifecycle.RepositoryHolder
import app.chat.router.ChatClient
import app.connector.ConnectorHolder
import app.data.local.LocalStorage
import app.data.local.LocalUserSource
import app.domain.entity.ParticipantDomainEntity
import app.domain.entity.UserDomainEntity
import app.domain.usecase.chat.GroupChatCreator
import app.profile.ProfileUpdater
import com.evterex.R
import com.evterex.SignedInApp
import com.evterex.awaitOnMain
import com.evterex.presentation.main.chat.ChatActivity
import com.evterex.presentation.main.chat.ChatFragment
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The app started and signed in as Ayse (online), with Bob (online) and Carol (offline) as app users from her phone
 * book, each with a client of their own on the server replacement; as NewGroupTest starts it.
 */
abstract class GroupsApp : SignedInApp() {
    lateinit var me: String
    lateinit var bob: ChatClient
    lateinit var carol: ChatClient

    /** After SignedInApp's start. */
    @Before
    fun signInWithBobAndCarol() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val koin = GlobalContext.get()
        val phone = "+905551240001"
        val otpId = koin.get<RepositoryGuard>().invoke(phone).awaitOnMain(15_000)
        koin.get<RepositoryHolder>().checkCode(otpId, server.smsCode(phone)!!).awaitOnMain(15_000)
        koin.get<ProfileUpdater>().updateProfile("ayse", "Ayse", "", null).awaitOnMain(15_000)
        me = koin.get<AuthManager>().getUserIdOrEmpty()
        koin.get<ConnectorHolder>().connector.connect()
        bob = ChatClient(app, "bob", "+905551240002", server)
        carol = ChatClient(app, "carol", "+905551240003", server)
        bob.connect()
        listOf(bob to "bob", carol to "carol").forEach { (client, name) ->
            // Carol was last online an hour ago.
            synchronized(server.store) { server.store.users.getValue(client.id).run { userName = name; lastSeen = System.currentTimeMillis() - 3_600_000 } }
            koin.get<LocalUserSource>()
                .saveUser(UserDomainEntity(client.id, "+9055512400", name, name.capitalize(), null, null, null, false, true))
                .subscribeOn(Schedulers.io()).blockingAwait()
        }
        waitUntil { synchronized(server.store) { server.store.isOnline(me) && server.store.isOnline(bob.id) } }
    }

    /** Before SignedInApp's stop. */
    @After
    fun stopClients() {
        if (::bob.isInitialized) bob.socket.destroy()
        if (::carol.isInitialized) carol.socket.destroy()
    }

    /** A group Ayse creates (she is its admin) with these members, once the server has it. */
    fun group(name: String, vararg members: ChatClient): String {
        val participants = members.map { ParticipantDomainEntity(it.id, null, it.id, it.id) }
        val id = GroupChatCreator(GlobalContext.get().get<LocalStorage>())
            .createGroupChat(name, "", participants, false, null).subscribeOn(Schedulers.io()).awaitOnMain(15_000)
        waitUntil { synchronized(server.store) { server.store.chats.containsKey(id) } }
        return id
    }

    /** The chat screen as the chat list opens it. */
    fun openChat(chatId: String): ChatActivity {
        val intent = ChatActivity.ChatActivityIntentBuilder(chatId, null).getActivityIntent(app)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        waitUntil { activity.screen<ChatFragment>() != null }
        return activity
    }

    /** Opens the group's details from its chat by a tap on the chat's title, once the chat is loaded. */
    fun openDetails(chatId: String): ChatActivity = openChat(chatId).also {
        val chat = it.screen<ChatFragment>()!!
        waitUntil { chat.viewModel.chatLiveData.value != null }
        chat.findChildView(R.id.tvName)!!.performClick()
        idle()
    }

    /** The row at this adapter position, laid out as on a screen. */
    fun RecyclerView.row(position: Int): View {
        measure(0, 0); layout(0, 0, 1000, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Confirms the dialog on screen. */
    fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Buttons take one tap a second (setOnSafeClickListener), and screens change with the navigator's next frame. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    override fun waitUntil(check: () -> Boolean) = com.evterex.waitUntil(20_000, check)

    /** As waitUntil; a timeout reports what [state] shows then. */
    fun waitUntil(state: () -> Any?, check: () -> Boolean) = try {
        waitUntil(check)
    } catch (e: AssertionError) {
        throw AssertionError("timed out at: ${state()}", e)
    }
}
