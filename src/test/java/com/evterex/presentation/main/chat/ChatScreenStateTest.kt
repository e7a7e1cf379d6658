/*
 * Checks the chat screen's state as ChatActivity builds it from a chat id, against the server
 * replacement, with Bob's client on the other side. Each test seeds data from Bob's client or
 * straight into local storage, opens the screen, and polls the fragment's view model and views
 * with waitUntil until the asynchronous sync settles. chatId is set before every test to the
 * private chat of me and Bob, and the group test replaces it before open(). bobSays sends through
 * Bob's sender and waits until the chat exists locally. history() stores earlier messages through
 * this client's MessageSender, and menu() drives the overflow popup through Robolectric's shadow.
 * Rx seeding is subscribed on the io scheduler and blocked on, so it has finished before the
 * screen opens.
 */
package com.evterex.presentation.main.chat

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AuthManager
import app.api.user.UserApi
import app.api.user.request.AuthRequest
import app.api.user.request.CodeRequest
import app.api.user.request.DeviceInfo
import app.chat.model.ChatMessage
import app.chat.payload.MessageSendPayload
import app.chat.repository.buildPrivateChatId
import app.chat.router.ChatClient
import app.chat.router.SyncAction
import app.chat.router.WebSocketService
import app.data.local.LocalStorage
import app.domain.entity.ChatMessageDTO
import app.domain.entity.ParticipantDomainEntity
import app.message.options.TextMessageOptions
import app.message.types.MESSAGE_SERVICE_TYPE
import app.messaging.sync.MessageSender
import app.repo.remote.RemoteRepository
import app.sync.ViewIds
import com.evterex.R
import com.evterex.presentation.view.SearchChatView
import com.evterex.waitUntil
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowPopupMenu
import stubs.server.MessengerServer
import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The chat screen's state as the app opens it (ChatActivity from a chat id), signed in against the
 * server replacement with Bob on the other side: paging and date rows, the header, typing both
 * ways, in-chat search, the chat menu, and the blocked, left-group notices.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreenStateTest : ChatScreenTestBase("+905550000021", "+905550000022") {

    /**
     * Set in openChatId before each test; leavingTheGroupReplacesTheInputWithTheNotice overwrites
     * it with the group's id before opening.
     */
    private lateinit var chatId: String

    @Before
    fun openChatId() {
        chatId = buildPrivateChatId(me, bob.id)
    }

    @Test
    fun firstPageIsTwentyWithDateRowsAndScrollingUpLoadsOlder() {
        // bobSays goes first: it creates the chat and waits until it is stored locally, and
        // history() then writes into that chat.
        bobSays("today")
        // Older history, as the app stores messages it received: ten of yesterday, nineteen of two days ago.
        val day = TimeUnit.DAYS.toNanos(1)
        // Noon today in nanoseconds, the unit the message times use, as the minute step of
        // 60_000_000_000 also shows.
        val noon = TimeUnit.MILLISECONDS.toNanos(java.util.Calendar.getInstance().apply { set(java.util.Calendar.HOUR_OF_DAY, 12) }.timeInMillis)
        // Messages 1 to 10 fall yesterday and 11 to 29 two days ago, each i minutes before noon,
        // for example i = 1 at noon minus a day minus one minute and i = 11 at noon minus two days
        // minus eleven minutes; starting from noon keeps all 29 minutes inside the same calendar
        // day.
        history((1..29).map { i -> (if (i <= 10) noon - day else noon - 2 * day) - i * 60_000_000_000L to "old $i" })

        val fragment = open()
        // The chat holds 30 messages, "today" plus 29 older ones, and the first page shows 20 of
        // them.
        waitUntil(20_000) { shownMessages(fragment).size == 20 }
        // The newest 20 are today's one, yesterday's ten and nine from two days ago, so the page
        // carries three date rows, starting with today and yesterday.
        val dates = fragment.messageAdapter!!.items.filter { it.type == MESSAGE_SERVICE_TYPE }.map { it.serviceText }
        assertEquals(listOf(app.getString(R.string.date_today), app.getString(R.string.date_yesterday)), dates.take(2))
        assertEquals(3, dates.size)

        val list = fragment.findChildView(ViewIds.rvMessages) as RecyclerView
        // Up towards the older messages (the list is laid out from the bottom).
        list.scrollBy(0, -20_000)
        // All of them: Bob's thirty and the chat's creation row.
        waitUntil(20_000) { shownMessages(fragment).size == 31 }
        // The list is laid out in reverse, which is why a negative scroll moved towards older
        // messages.
        assertTrue((list.layoutManager as LinearLayoutManager).reverseLayout)
    }

    @Test
    fun headerShowsBobsNameOnlineStatusAndTyping() {
        // Bob's name is set in the server store before the screen opens, so the header reads it.
        server.store.users.getValue(bob.id).name = "Bob"
        bobSays("hi")
        val fragment = open()
        waitUntil(20_000) { text(fragment, R.id.tvName) == "Bob" }
        waitUntil(20_000) { text(fragment, ViewIds.tvStatus) == app.getString(R.string.screen_other_profile_online) }

        // Bob's storage sends a typing signal for this chat, which this screen shows as the typing
        // text in the header.
        bob.koin.get<LocalStorage>().sendTyping(chatId)
        waitUntil(20_000) { fragment.findChildView(ViewIds.tvTyping)!!.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.chat_is_typing), text(fragment, ViewIds.tvTyping))
        // The typing text goes again when no new signal comes within the countdown.
        waitUntil(20_000) { fragment.findChildView(ViewIds.tvTyping)!!.visibility != View.VISIBLE }
    }

    @Test
    fun composingSendsTypingAndShowsTheSendButton() {
        bobSays("hi")
        // The list is synchronized because the subscription may add to it on another thread while
        // waitUntil reads it.
        val typing = Collections.synchronizedList(mutableListOf<String>())
        bob.koin.get<LocalStorage>().observeTyping(chatId).subscribe { typing.addAll(it.typingUsers) }
        val fragment = open()
        // The send button stays hidden while the input is empty; typing text shows it and sends a
        // typing signal that Bob observes.
        assertEquals(View.GONE, fragment.findChildView(R.id.btnSend)!!.visibility)

        (fragment.findChildView(ViewIds.etMessage) as EditText).setText("hel")
        assertEquals(View.VISIBLE, fragment.findChildView(R.id.btnSend)!!.visibility)
        waitUntil(20_000) { me in typing }
    }

    @Test
    fun searchFromTheMenuStepsBetweenHitsUpAndDown() {
        bobSays("an apple a day")
        val now = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())
        // The older hit is beyond the first page: the search loads the list down to it.
        history((1..25).map { i -> now - i * 60_000_000_000L to if (i == 25) "apple pie" else "pear $i" })
        val fragment = open()
        waitUntil(20_000) { shownMessages(fragment).size == 20 }

        menu(fragment, R.id.menuBtnSearch)
        val search = fragment.findChildView(ViewIds.searchMessageView) as SearchChatView
        assertEquals(View.VISIBLE, search.visibility)
        // The second argument submits the query, which starts the search.
        search.findViewById<SearchView>(R.id.searchChatView).setQuery("apple", true)
        waitUntil(20_000) { fragment.messageAdapter!!.searchQuery == "apple" && shown(fragment, "apple pie") }
        // Index 0 is the older hit, "apple pie"; Up moves to index 1, "an apple a day", and Down
        // returns to 0.
        assertEquals(0, search.currentIndexSubject.value)

        search.findViewById<ImageButton>(R.id.btnUp).performClick()
        waitUntil(20_000) { shown(fragment, "an apple a day") }
        assertEquals(1, search.currentIndexSubject.value)
        search.findViewById<ImageButton>(R.id.btnDown).performClick()
        waitUntil(20_000) { shown(fragment, "apple pie") }
        assertEquals(0, search.currentIndexSubject.value)
    }

    @Test
    fun muteFromTheMenuReachesTheServerAndOffersUnmute() {
        bobSays("hi")
        val fragment = open()
        // The chat model must be loaded before the menu is used, so the mute item acts on a known
        // chat.
        waitUntil(20_000) { fragment.viewModel.chatLiveData.value != null }
        menu(fragment, R.id.menuBtnMuteChat)
        // The server first records my id in mutedBy; then the view model's isMuted turns true, and
        // the reopened menu titles the item as unmute.
        waitUntil(20_000) { me in server.store.chats.getValue(chatId).mutedBy }
        waitUntil(20_000) { fragment.viewModel.isMuted.value == true }
        fragment.findChildView(R.id.btnMenu)!!.performClick()
        assertEquals(app.getString(R.string.chat_dlg_unmute), ShadowPopupMenu.getLatestPopupMenu().menu.findItem(R.id.menuBtnMuteChat).title)
    }

    @Test
    fun clearHistoryFromTheMenuKeepsTheChat() {
        bobSays("hi")
        val fragment = open()
        waitUntil(20_000) { shownMessages(fragment).isNotEmpty() }
        // With the dialog's checkbox ticked, the delete from the menu clears the messages, while
        // the activity keeps running and the server keeps the chat.
        deleteFromTheMenu(fragment, clearForEveryone = true)
        waitUntil(20_000) { shownMessages(fragment).isEmpty() }
        assertFalse(fragment.requireActivity().isFinishing)
        assertTrue(server.store.chats.containsKey(chatId))
    }

    @Test
    fun deleteChatFromTheMenuRemovesItAndClosesTheScreen() {
        bobSays("hi")
        val fragment = open()
        waitUntil(20_000) { shownMessages(fragment).isNotEmpty() }
        // With the checkbox unticked, the chat is removed from the server and from local storage,
        // and the activity finishes.
        deleteFromTheMenu(fragment, clearForEveryone = false)
        waitUntil(20_000) { fragment.requireActivity().isFinishing }
        waitUntil(20_000) { !server.store.chats.containsKey(chatId) }
        assertFalse(GlobalContext.get().get<LocalStorage>().getChat(chatId).subscribeOn(Schedulers.io()).blockingGet().isPresent)
    }

    @Test
    fun blockedUserShowsTheNoticeAndNoCalls() {
        bobSays("hi")
        // The block is stored through this client's RemoteRepository and awaited before the screen
        // opens.
        GlobalContext.get().get<RemoteRepository>().blockUser(bob.id).subscribeOn(Schedulers.io()).blockingAwait()
        val fragment = open()
        waitUntil(20_000) { fragment.findChildView(ViewIds.tvBlocked)!!.visibility == View.VISIBLE }
        // A new model of the chat (here: muted from the menu) must not lift the block.
        menu(fragment, R.id.menuBtnMuteChat)
        waitUntil(20_000) { fragment.viewModel.isMuted.value == true }
        assertEquals(View.VISIBLE, fragment.findChildView(ViewIds.tvBlocked)!!.visibility)
        // Calling is disabled for a blocked user.
        assertFalse(fragment.findChildView(ViewIds.btnCall)!!.isEnabled)
    }

    @Test
    fun leavingTheGroupReplacesTheInputWithTheNotice() {
        // Bob creates the group "Team" with me as participant, and its returned id becomes chatId.
        val group = bob.koin.get<LocalStorage>()
            .createChat(null, "Team", listOf(ParticipantDomainEntity(me, null, null, "")), false, null)
            .subscribeOn(Schedulers.io()).blockingGet().id
        val storage = GlobalContext.get().get<LocalStorage>()
        // The screen is opened only once the group has synced into this client's storage.
        waitUntil(20_000) { storage.getChat(group).subscribeOn(Schedulers.io()).blockingGet().isPresent }
        chatId = group
        val fragment = open()
        waitUntil(20_000) { fragment.viewModel.participantsLiveData.value?.size == 2 }
        assertEquals(View.VISIBLE, fragment.findChildView(ViewIds.layoutBackground)!!.visibility)

        // Leaving goes through my own storage, and the screen then swaps the input area for the
        // not-participant notice.
        storage.leaveChat(group).subscribeOn(Schedulers.io()).blockingAwait()
        waitUntil(20_000) { fragment.findChildView(ViewIds.tvIsNotParticipant)!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, fragment.findChildView(ViewIds.layoutBackground)!!.visibility)
    }

    /** Bob writes in his private chat with me (creating it), through the server. */
    private fun bobSays(text: String) {
        val id = UUID.randomUUID().toString()
        // The participant passed is me, the recipient of Bob's private message.
        bob.sender.sendChatMessage(ChatMessageDTO(id, chatId, text, SyncAction.Text, TextMessageOptions(text)),
            ParticipantDomainEntity(id = me, name = null, userName = ""), null).subscribeOn(Schedulers.io()).blockingAwait()
        val storage = GlobalContext.get().get<LocalStorage>()
        waitUntil(20_000) { storage.getChat(chatId).subscribeOn(Schedulers.io()).blockingGet().isPresent }
    }

    /** Earlier messages of Bob's, as the app stores the ones it receives (already decrypted). */
    private fun history(messages: List<Pair<Long, String>>) {
        val json = com.google.gson.Gson()
        // Each pair becomes one payload sent by bob.id into chatId at that time, with its text as
        // TextMessageOptions JSON and a new random id.
        GlobalContext.get().get<MessageSender>().onMessagesSend(messages.map { (time, text) ->
            MessageSendPayload(UUID.randomUUID().toString(), SyncAction.Text.code, SyncAction.Text.code, bob.id, chatId, time,
                null, json.toJson(TextMessageOptions(text)), false)
        }).subscribeOn(Schedulers.io()).blockingAwait()
    }

    /** Opens the chat as the chat list does, by its id. */
    private fun open(): ChatFragment {
        val intent = ChatActivity.ChatActivityIntentBuilder(chatId, null).getActivityIntent(app)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.container) as ChatFragment
    }

    private fun menu(fragment: ChatFragment, item: Int) {
        fragment.findChildView(R.id.btnMenu)!!.performClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // The shadow's listener is called directly with the item, and idling runs whatever the
        // click posted.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun deleteFromTheMenu(fragment: ChatFragment, clearForEveryone: Boolean) {
        menu(fragment, R.id.menuBtnDeleteChat)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's checkbox is found in its view tree, and !! expects exactly such a box to
        // exist.
        findCheckBox(dialog.window!!.decorView)!!.isChecked = clearForEveryone
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The search is depth-first: a ViewGroup tries its children in order and returns the first
     * CheckBox found below them.
     */
    private fun findCheckBox(view: View): CheckBox? = when (view) {
        is CheckBox -> view
        is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findCheckBox(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** The chat's stored messages on the list (the date rows and the encryption notice have status -1). */
    private fun shownMessages(fragment: ChatFragment): List<ChatMessage> =
        fragment.viewModel.messageLiveData.value.orEmpty().filter { it.status > 0 }

    private fun text(fragment: ChatFragment, id: Int) = (fragment.findChildView(id) as TextView).text.toString()

    /** Whether the list lays out a row of the message with [text] now. */
    private fun shown(fragment: ChatFragment, text: String): Boolean {
        val list = fragment.findChildView(ViewIds.rvMessages) as RecyclerView
        // Only rows laid out now are checked, so a message scrolled out of view counts as not
        // shown; rows without a tvMessage are skipped through ?.
        return (0 until list.childCount).map(list::getChildAt)
            .any { it.findViewById<TextView>(ViewIds.tvMessage)?.text?.toString() == text }
    }
}
