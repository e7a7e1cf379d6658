package app.chat.handlers

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.repository.buildPrivateChatId
import app.chat.router.ChatClient
import app.chat.router.SyncAction
import app.domain.entity.ChatMessageDTO
import app.domain.entity.ParticipantDomainEntity
import app.message.options.TextMessageOptions
import com.evterex.R
import com.evterex.SignedInApp
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** The chat list of MainActivity, signed in against the server replacement: a chat that arrives shows up live. */
@RunWith(RobolectricTestRunner::class)
class ChatListTest : SignedInApp() {

    private var bob: ChatClient? = null

    @After
    fun stopBob() {
        bob?.socket?.destroy()
    }

    @Test
    fun messageFromSomeoneNewShowsItsChatWithTheTextAndUnreadCount() {
        val me = signIn("+905551250001", "ayse", online = true)
        val bob = ChatClient(app, "bob", "+905551250002", server).also { bob = it }
        synchronized(server.store) { server.store.users.getValue(bob.id).userName = "bob" }
        bob.connect()
        val main = openMain()
        waitUntil { server.store.isOnline(me) && bob.socket.isConnected }

        val chatId = buildPrivateChatId(bob.id, me)
        val message = ChatMessageDTO(UUID.randomUUID().toString(), chatId, "hello ayse", SyncAction.Text, TextMessageOptions("hello ayse"))
        bob.sender.sendChatMessage(message, ParticipantDomainEntity(id = me, name = null, userName = "ayse"), null)
            .subscribeOn(Schedulers.io()).blockingAwait()

        lateinit var list: RecyclerView
        waitUntil {
            list = main.screen<ChatListFragment>()!!.requireView().findViewById(R.id.rvChats)
            (list.adapter?.itemCount ?: 0) > 0
        }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("hello ayse", row.findViewById<TextView>(R.id.tvStatus).text.toString())
        assertEquals("1", row.findViewById<TextView>(R.id.tvUnreadCount).text.toString())
    }
}
