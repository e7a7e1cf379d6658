/*
 * Drives the chat screen's real views under Robolectric and checks each message action twice: on
 * this side's list and on Bob's client. Every test first opens ChatActivity for Bob's user model
 * through open(). It then sends messages through send(), which types into the input, clicks send
 * and waits until both the view model's message list and the laid-out rows hold the text. A long
 * press opens the action dialog, and choose() clicks one of its rows by label. choose() then idles
 * the main looper, so the click's effects have run before the next assertion. Bob's side is read
 * with bob.message and polled with waitUntil, because delivery to him is asynchronous.
 */
package com.evterex.presentation.main.chat

import android.content.ClipboardManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AuthManager
import app.api.user.UserApi
import app.api.user.request.AuthRequest
import app.api.user.request.CodeRequest
import app.api.user.request.DeviceInfo
import app.chat.holders.UserDeletedMessageViewHolder
import app.chat.message.MessageActionState
import app.chat.model.ChatMessage
import app.chat.model.UserUIModel
import app.chat.recipient.list.ForwardViewModel
import app.chat.recipient.list.RecipientsFragment
import app.chat.router.ChatClient
import app.chat.router.WebSocketService
import app.message.options.ReplyMessageOptions
import app.message.options.TextMessageOptions
import app.sync.ViewIds
import com.evterex.R
import com.evterex.waitUntil
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.MessengerServer

/**
 * The chat screen's actions on messages, with Bob (a second client) on the other side: reply,
 * edit, delete for me and for everyone, and the selection bar (copy, forward, the 100 cap).
 */
@RunWith(RobolectricTestRunner::class)
class ChatMessageActionsTest : ChatScreenTestBase("+905550000021", "+905550000022") {


    @Test
    fun replyReachesBobQuotingTheOriginal() {
        val fragment = open()
        val original = send(fragment, "question")
        // Choosing Reply fills the reply panel with the quoted text, and that panel is checked
        // before anything is sent.
        longPress(fragment, "question").choose(R.string.btn_reply)
        assertEquals("question", (fragment.findChildView(R.id.tvReplyPanelText) as TextView).text.toString())

        // The matcher replaces send's default, because a reply carries ReplyMessageOptions rather
        // than TextMessageOptions, so the default match would never hit and the wait would time
        // out.
        val reply = send(fragment, "answer") { (it.options as? ReplyMessageOptions)?.replyMessage == "answer" }
        assertFalse(fragment.replyState.isReply)
        waitUntil(20_000) { bob.message(reply.messageId) != null }
        // Bob's copy keeps its options as JSON, and parsing them as ReplyMessageOptions exposes
        // both the reply text and the quoted message.
        val quoted = Gson().fromJson(bob.message(reply.messageId)!!.options, ReplyMessageOptions::class.java)
        assertEquals("answer", quoted.replyMessage)
        assertEquals(original.messageId, quoted.message.id)
        assertTrue(quoted.message.options!!.contains("question"))
    }

    @Test
    fun editedTextShowsForBothSides() {
        val fragment = open()
        val sent = send(fragment, "before")
        // Edit puts the screen into edit mode, so the text set next and the click on btnSend
        // change the existing message.
        longPress(fragment, "before").choose(R.string.btn_edit)
        input(fragment).setText("after")
        fragment.findChildView(R.id.btnSend)!!.performClick()

        waitUntil(20_000) { shown(fragment).any { it.text.toString() == "after" } }
        // Bob's copy is looked up by the same message id and must be flagged isEdited, which shows
        // the edit updated the message instead of adding another.
        waitUntil(20_000) { bob.message(sent.messageId)?.isEdited == true }
        assertEquals("after", Gson().fromJson(bob.message(sent.messageId)!!.options, TextMessageOptions::class.java).message)
    }

    @Test
    fun deleteForMeKeepsBobsCopyAndForEveryoneDeletesIt() {
        val fragment = open()
        val mine = send(fragment, "only mine")
        val ours = send(fragment, "everyone's")
        // Both messages must reach Bob before anything is deleted, or the final check on Bob's
        // copy of "only mine" would depend on timing.
        waitUntil(20_000) { bob.message(mine.messageId) != null && bob.message(ours.messageId) != null }

        deleteThroughSelectionBar(fragment, "only mine", R.string.chat_delete_for_me)
        // Delete for me takes the message out of this side's list entirely, unlike delete for
        // everyone, which keeps the row.
        waitUntil(20_000) { messages(fragment).none { it.messageId == mine.messageId } }
        deleteThroughSelectionBar(fragment, "everyone's", R.string.chat_delete_for_everyone)
        // The row stays, drawn as a deleted message.
        val list = fragment.findChildView(ViewIds.rvMessages) as RecyclerView
        waitUntil(20_000) {
            // indexOfFirst gives -1 until the item is flagged isDeleted, and the >= 0 guard turns
            // that into false; the holder type is checked only once a real position exists.
            fragment.messageAdapter!!.items.indexOfFirst { it.messageId == ours.messageId && it.isDeleted }
                .let { it >= 0 && list.findViewHolderForAdapterPosition(it) is UserDeletedMessageViewHolder }
        }

        // Bob's socket takes the events in order: when the second has come, the first was for the sender only.
        waitUntil(20_000) { bob.message(ours.messageId)?.isDeleted == true }
        // The !! holds because the earlier wait made sure this message had reached Bob.
        assertFalse(bob.message(mine.messageId)!!.isDeleted)
    }

    @Test
    fun selectionBarCopiesAndForwardsTheSelectedMessages() {
        val fragment = open()
        val first = send(fragment, "one")
        val second = send(fragment, "two")
        // Forward from the dialog starts selection mode with "two" already selected, and the tap
        // on "one" adds it, so the counter reads 2.
        longPress(fragment, "two").choose(R.string.btn_forward)
        row(fragment, "one").performClick()
        assertEquals(app.getString(R.string.screen_chat_selected, 2), fragment.tvSelectCount.text.toString())
        fragment.findChildView(R.id.btnSelectionCopy)!!.performClick()
        // Copy joins the selected texts with a newline, "one" before "two", even though "two" was
        // picked first; it also ends selection mode.
        assertEquals("one\ntwo", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertFalse(fragment.selectionMode.isEnabled)

        // Lets the list lay its rows out again, so the next long press hits a current row.
        frame()
        longPress(fragment, "one").choose(R.string.btn_forward)
        row(fragment, "two").performClick()
        fragment.findChildView(R.id.btnSelectionForward)!!.performClick()
        // Runs the fragment transaction the forward button posted before the container is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle()
        val activity = fragment.requireActivity()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is RecipientsFragment)
        // The ForwardViewModel is taken from the activity, so it is the same instance the forward
        // button filled.
        assertEquals(listOf(first.messageId, second.messageId), activity.getViewModel<ForwardViewModel>().recipients.map { it.messageId })
    }

    @Test
    fun forwardSelectionStopsAtOneHundredButDeleteDoesNot() {
        val fragment = open()
        send(fragment, "seed")
        val adapter = fragment.messageAdapter!!
        // The seed is the first item with a non-empty id and text options; rows with an empty id
        // or other options are skipped.
        val seed = adapter.items.first { it.messageId.isNotEmpty() && it.options is TextMessageOptions }
        // A long chat: 101 text messages in the list.
        adapter.items.clear()
        // (0..100) makes 101 copies, m0 to m100, each one nanosecond-step later in time than the
        // previous, so their times differ.
        adapter.items.addAll((0..100).map { seed.copy(messageId = "m$it", time = seed.time + it) })
        adapter.notifyDataSetChanged()

        for (mode in listOf(MessageActionState.MessageAction.FORWARD, MessageActionState.MessageAction.DELETE)) {
            // Selection opens on index 0 in the given mode, and the fourth argument is true only
            // for DELETE; the 100 clicks that follow try to add indexes 1 to 100, for 101 in all.
            fragment.onMessageClicked(MessageActionState(true, mode, listOf(seed.type), mode == MessageActionState.MessageAction.DELETE, null), 0)
            (1..100).forEach { fragment.handleAdapterClick(adapter.items[it], it) }
            // Forward stops at 100 selected, so the last click is refused; delete keeps all 101.
            assertEquals(if (mode == MessageActionState.MessageAction.DELETE) 101 else 100, adapter.selectedItems.size)
            fragment.setSelectMode(MessageActionState.createDefault())
        }
    }

    /**
     * Long press, then Delete, then the bar's delete button opens a dialog whose choice picks
     * for-me or for-everyone; selection mode must be over afterwards.
     */
    private fun deleteThroughSelectionBar(fragment: ChatFragment, text: String, choice: Int) {
        longPress(fragment, text).choose(R.string.btn_delete)
        fragment.findChildView(R.id.btnSelectionDelete)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).choose(choice)
        assertFalse(fragment.selectionMode.isEnabled)
    }

    /** Opens the chat with Bob as the app does from the contacts. */
    private fun open(): ChatFragment {
        val user = UserUIModel(bob.id, "bob", "+905550000022", "Bob", null, null, null, false, true)
        val intent = ChatActivity.ChatActivityIntentBuilder(null, user).getActivityIntent(app)
        // setup() takes the activity through create, start and resume, so the fragment is attached
        // when it is looked up.
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.container) as ChatFragment
    }

    private fun input(fragment: ChatFragment) = fragment.findChildView(ViewIds.etMessage) as EditText

    private fun send(fragment: ChatFragment, text: String,
                     match: (ChatMessage) -> Boolean = { (it.options as? TextMessageOptions)?.message == text }): ChatMessage {
        input(fragment).setText(text)
        fragment.findChildView(R.id.btnSend)!!.performClick()
        // Waiting for the drawn row as well as the data lets later long presses find the row; if
        // the same text is sent twice, first() returns the earlier message.
        waitUntil(20_000) { messages(fragment).any(match) && shown(fragment).any { it.text.toString() == text } }
        return messages(fragment).first(match)
    }

    /**
     * orEmpty gives an empty list before the live data has its first value.
     */
    private fun messages(fragment: ChatFragment) = fragment.viewModel.messageLiveData.value.orEmpty()

    /**
     * first() throws if no laid-out row shows the text, for example when it has scrolled off.
     */
    private fun row(fragment: ChatFragment, text: String) = shown(fragment).first { it.text.toString() == text }

    private fun longPress(fragment: ChatFragment, text: String): AlertDialog {
        row(fragment, text).performLongClick()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** The message texts the list shows. */
    private fun shown(fragment: ChatFragment): List<TextView> = (fragment.findChildView(ViewIds.rvMessages) as RecyclerView)
        .let { list -> (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(ViewIds.tvMessage) } }

    /** Past the next frame: the list lays its rows out again after a selection change. */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

    private fun AlertDialog.choose(label: Int) {
        // Rows are matched by their displayed string, so the label must equal the resource text
        // exactly.
        val items = (0 until listView.adapter.count).map { listView.adapter.getItem(it).toString() }
        val index = items.indexOf(app.getString(label))
        listView.performItemClick(listView.adapter.getView(index, null, listView), index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }
}
