package app.chat.recipient.list

import android.view.View
import android.widget.TextView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.chat.GroupsApp
import app.chat.model.ChatType
import app.chat.model.UserUIModel
import app.chat.model.ChatMessage
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import app.message.options.TextMessageOptions
import app.sync.ViewIds
import app.chat.router.SyncAction
import app.domain.entity.ChatMessageDTO
import com.evterex.data.db.AppDatabase
import io.reactivex.schedulers.Schedulers
import org.koin.core.context.GlobalContext
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import com.evterex.R
import com.evterex.presentation.main.chat.ChatActivity
import com.evterex.presentation.main.chat.ChatFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import app.data.local.LocalUserSource
import app.domain.entity.UserDomainEntity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The recipients screen the chat's forward action opens: the chats written to this week under "frequently", Carol
 * (no chat yet) under "other contacts"; the selected message goes to each pick.
 */
@RunWith(RobolectricTestRunner::class)
class ForwardTest : GroupsApp() {

    @Test
    fun selectedMessageIsSentToEachRecipient() {
        carol.connect()
        val groupId = group("Book club", bob, carol)
        // Bob writes in the group (a chat with no messages is in no section).
        val reader = Executors.newSingleThreadExecutor()
        waitUntil { reader.submit(Callable { bob.db.chatsDao().getChatById(groupId) }).get() != null }
        val hello = ChatMessageDTO(UUID.randomUUID().toString(), groupId, "hi all", SyncAction.Text, TextMessageOptions("hi all"))
        bob.sender.sendChatMessage(hello, null, null).subscribeOn(Schedulers.io()).blockingAwait()
        val db = GlobalContext.get().get<AppDatabase>()
        waitUntil { reader.submit(Callable { db.messageDao().getMessageById(hello.messageId) }).get() != null }
        val (activity, message) = forwardFromChatWithBob("see you at five")

        fun list() = activity.screen<RecipientsFragment>()?.view?.findViewById<RecyclerView>(ViewIds.rvContacts)
        waitUntil({ (list()?.adapter as? RecipientsAdapter)?.visibleRecipients }) { list()?.adapter?.itemCount == 5 }
        val recipients = activity.screen<RecipientsFragment>()!!
        val shown = (list()!!.adapter as RecipientsAdapter).visibleRecipients
        // Both chats have messages of Ayse's this week (the group its creation), Carol none: she is a contact only.
        assertEquals(listOf(app.getString(R.string.screen_recipient_frequently), "Bob", "Book club",
            app.getString(R.string.screen_recipient_subtitle_other), "Carol"), shown.map { it.name.lowercase().capitalize() })
        assertEquals(ChatType.CHAT, shown[1].type)
        list()!!.row(2).performClick()
        list()!!.row(4).performClick()
        recipients.requireView().findViewById<View>(ViewIds.fabSend).performClick()

        fun forwardedTo(chatId: String) = synchronized(server.store) {
            server.store.messages.values.any { it.chatId == chatId && it.senderId == me && it.id != message.messageId }
        }
        waitUntil { forwardedTo(groupId) }
        // the chat with Carol is made on the server as the message goes to her
        fun carolsChat() = synchronized(server.store) { server.store.chats.values.firstOrNull { it.isPrivate && carol.id in it.participants } }
        waitUntil { carolsChat()?.let { forwardedTo(it.id) } == true }
        val toCarol = synchronized(server.store) { server.store.messages.values.first { it.chatId == carolsChat()!!.id } }
        waitUntil { carol.message(toCarol.id) != null }
    }

    @Test
    fun aSixthRecipientIsRefused() {
        val users = GlobalContext.get().get<LocalUserSource>()
        (4..8).forEach { n ->
            users.saveUser(UserDomainEntity("friend$n", "+9055512410$n", "friend$n", null, null, null, null, false, true))
                .subscribeOn(Schedulers.io()).blockingAwait()
        }
        val activity = forwardFromChatWithBob("hello").first
        fun list() = activity.screen<RecipientsFragment>()?.view?.findViewById<RecyclerView>(ViewIds.rvContacts)
        // "Frequently": Bob; "other contacts": Carol and the five friends.
        waitUntil({ (list()?.adapter as? RecipientsAdapter)?.visibleRecipients }) { list()?.adapter?.itemCount == 9 }
        (listOf(1) + (3..7)).forEach { list()!!.row(it).performClick() }
        val adapter = list()!!.adapter as RecipientsAdapter
        assertEquals(listOf(1, 3, 4, 5, 6).map(adapter.visibleRecipients::get), adapter.selectedRecipients)
        assertFalse(adapter.visibleRecipients[7].isSelected)
    }

    /**
     * Sends [text] to Bob from a new chat with him, then forwards it as the user does: the long-press Forward selects
     * it and the selection bar's forward button opens the recipients screen.
     */
    private fun forwardFromChatWithBob(text: String): Pair<ChatActivity, ChatMessage> {
        val user = UserUIModel(bob.id, "bob", "+9055512400", "Bob", null, null, null, false, true)
        val activity = Robolectric.buildActivity(ChatActivity::class.java,
            ChatActivity.ChatActivityIntentBuilder(null, user).getActivityIntent(app)).setup().get()
        val chat = activity.screen<ChatFragment>()!!
        (chat.findChildView(ViewIds.etMessage) as EditText).setText(text)
        chat.findChildView(R.id.btnSend)!!.performClick()
        waitUntil { chat.messageAdapter!!.items.any { (it.options as? TextMessageOptions)?.message == text } }
        val message = chat.messageAdapter!!.items.first { (it.options as? TextMessageOptions)?.message == text }
        waitUntil { synchronized(server.store) { server.store.messages.containsKey(message.messageId) } }
        val list = chat.findChildView(ViewIds.rvMessages) as RecyclerView
        // the row once the list shows it (the server's confirmation may still be updating the list)
        fun bubble() = list.row(chat.messageAdapter!!.items.indexOfFirst { it.messageId == message.messageId })
            .findViewById<TextView>(ViewIds.tvMessage)
        waitUntil { bubble()?.text?.toString() == text }
        bubble().performLongClick()
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        val forward = (0 until options.listView.adapter.count).first { options.listView.adapter.getItem(it) == app.getString(R.string.btn_forward) }
        options.listView.performItemClick(options.listView.adapter.getView(forward, null, options.listView), forward, forward.toLong())
        idle()
        chat.findChildView(R.id.btnSelectionForward)!!.performClick()
        idle()
        return activity to message
    }
}
