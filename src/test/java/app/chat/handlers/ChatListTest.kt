/*
 * Signs in as Ayse against the server replacement and drives MainActivity's chat list, with a
 * second in-process ChatClient, Bob, acting as the other party. One test has Bob send a private
 * message and checks the new row's preview text and unread count. The other has Bob create a group
 * and write in it, then deletes that group through the long-press dialog and checks what the
 * server still holds. Bob's socket is destroyed after each test, which is why his client is kept
 * in a field.
 */
package app.chat.handlers

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.chat.repository.buildPrivateChatId
import app.chat.router.ChatClient
import app.chat.router.SyncAction
import app.data.local.LocalStorage
import app.domain.entity.ChatMessageDTO
import app.domain.entity.ParticipantDomainEntity
import app.message.options.TextMessageOptions
import app.messaging.sync.PendingEventStore
import com.evterex.R
import com.evterex.SignedInApp
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.str
import java.util.UUID

/** The chat list of MainActivity, signed in against the server replacement: a chat that arrives shows up live. */
@RunWith(RobolectricTestRunner::class)
class ChatListTest : SignedInApp() {

    /**
     * Nullable so the teardown can skip tests that fail before Bob exists; each test stores its
     * client here through also.
     */
    private var bob: ChatClient? = null

    @After
    fun stopBob() {
        bob?.socket?.destroy()
    }

    @Test
    fun messageFromSomeoneNewShowsItsChatWithTheTextAndUnreadCount() {
        val me = signIn("+905551250001", "ayse", online = true)
        val bob = ChatClient(app, "bob", "+905551250002", server).also { bob = it }
        // Gives Bob a user name on the server, under the store's lock because server threads touch
        // the same store.
        synchronized(server.store) { server.store.users.getValue(bob.id).userName = "bob" }
        bob.connect()
        val main = openMain()
        // Both sessions must be up before Bob sends, so the message reaches Ayse's open session
        // live.
        waitUntil { server.store.isOnline(me) && bob.socket.isConnected }

        // The private chat id is built from the two user ids, so Bob's first message names the
        // same chat that Ayse's list will show.
        val chatId = buildPrivateChatId(bob.id, me)
        val message = ChatMessageDTO(UUID.randomUUID().toString(), chatId, "hello ayse", SyncAction.Text, TextMessageOptions("hello ayse"))
        bob.sender.sendChatMessage(message, ParticipantDomainEntity(id = me, name = null, userName = "ayse"), null)
            .subscribeOn(Schedulers.io()).blockingAwait()

        lateinit var list: RecyclerView
        waitUntil {
            list = main.screen<ChatListFragment>()!!.requireView().findViewById(R.id.rvChats)
            (list.adapter?.itemCount ?: 0) > 0
        }
        // Robolectric does not lay the list out by itself; measuring and laying it out creates the
        // view holders, so that position 0 can be read.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("hello ayse", row.findViewById<TextView>(R.id.tvStatus).text.toString())
        assertEquals("1", row.findViewById<TextView>(R.id.tvUnreadCount).text.toString())
    }

    @Test
    fun deletingAGroupFromTheListClearsItsHistoryOnThisDeviceOnly() {
        val me = signIn("+905551250001", "ayse", online = true)
        val bob = ChatClient(app, "bob", "+905551250002", server).also { bob = it }
        bob.connect()
        val main = openMain()
        waitUntil { server.store.isOnline(me) && bob.socket.isConnected }
        val group = bob.koin.get<LocalStorage>().createChat(null, "Team", listOf(ParticipantDomainEntity(me, null, null, "")), false, null)
            .subscribeOn(Schedulers.io()).blockingGet().id
        bob.sender.sendChatMessage(ChatMessageDTO(UUID.randomUUID().toString(), group, "hello team", SyncAction.Text, TextMessageOptions("hello team")), null, null)
            .subscribeOn(Schedulers.io()).blockingAwait()

        val list = main.screen<ChatListFragment>()!!.requireView().findViewById<RecyclerView>(R.id.rvChats)
        fun row() = list.apply { measure(0, 0); layout(0, 0, 1000, 2000) }.findViewHolderForAdapterPosition(0)?.itemView
        waitUntil { row()?.findViewById<TextView>(R.id.tvStatus)?.text?.endsWith("hello team") == true }
        // The long press opens a dialog of options. Item 1 is picked from it, then the positive
        // button of the confirmation dialog that follows is pressed.
        row()!!.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.run { performItemClick(null, 1, getItemIdAtPosition(1)) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { list.adapter!!.itemCount == 0 }

        // Once the app has nothing left to send, the server still holds the history for Ayse's other devices.
        val pending = GlobalContext.get().get<PendingEventStore>().pendingEventRepository
        // Polls on an io thread until the pending-event store is empty, so the server is checked
        // only after the app has sent everything it queued.
        waitUntil { Single.fromCallable { pending.getEvents() }.subscribeOn(Schedulers.io()).blockingGet().isEmpty() }
        fun events(type: String) = synchronized(server.store) {
            server.store.users.getValue(me).events.count { it.str("type") == type && it.getAsJsonObject("payload").str("chat_id") == group }
        }
        // The server received no delete event for the group, while Bob's single message_send is
        // still stored among Ayse's events.
        assertEquals(0, events("chat_delete"))
        assertEquals(1, events("message_send"))
    }
}
