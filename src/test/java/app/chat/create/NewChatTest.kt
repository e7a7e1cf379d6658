/*
 * Runs the chat list's new-chat flow end to end: MainActivity opens on the chat list, the fab
 * leads to CreateChatFragment, and tapping the bob client's row starts ChatActivity. Robolectric
 * only records that start, so the test builds the activity from the recorded intent itself. Its
 * ChatFragment must then hold the private chat id built from both users' ids.
 */
package app.chat.create

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.GroupsApp
import app.chat.handlers.ChatListFragment
import app.chat.model.UserUIModel
import app.chat.repository.buildPrivateChatId
import com.evterex.R
import com.evterex.presentation.main.MainActivity
import com.evterex.presentation.main.chat.ChatActivity
import com.evterex.presentation.main.chat.ChatFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The chat list's new-chat button lists the contacts on the app; picking one opens the one-to-one chat with them. */
@RunWith(RobolectricTestRunner::class)
class NewChatTest : GroupsApp() {

    @Test
    fun pickingAContactOpensTheChatWithThem() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { main.screen<ChatListFragment>() != null }
        idle()
        main.screen<ChatListFragment>()!!.requireView().findViewById<View>(R.id.fab).performClick()
        idle()
        // The new-group/invite header, then Bob and Carol.
        waitUntil { (main.screen<CreateChatFragment>()?.view?.findViewById<RecyclerView>(R.id.rvContacts)?.adapter?.itemCount ?: 0) == 3 }
        val contacts = main.screen<CreateChatFragment>()!!.requireView().findViewById<RecyclerView>(R.id.rvContacts)
        val names = (1..2).map { contacts.row(it).findViewById<TextView>(R.id.tvName).text.toString() }
        // Contact order is not fixed, so the names of rows 1 and 2 are read and matched ignoring
        // case. The found index is shifted by one past the header, and a miss fails with the names
        // that were seen.
        val bobRow = contacts.row(1 + names.indexOfFirst { it.equals("bob", true) }.also { assertTrue(names.toString(), it >= 0) })
        bobRow.performClick()

        val started = shadowOf(main).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, started.component!!.className)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, started).setup().get()
        waitUntil { chat.screen<ChatFragment>() != null }
        // The intent's USER_EXTRA must carry the picked client's id.
        assertEquals(bob.id, (started.getParcelableExtra<UserUIModel>("USER_EXTRA"))!!.id)
        // buildPrivateChatId over the signed-in id and the picked client's id gives the chat id
        // the screen must load.
        assertEquals(buildPrivateChatId(me, bob.id), chat.screen<ChatFragment>()!!.viewModel.chatId)
    }
}
