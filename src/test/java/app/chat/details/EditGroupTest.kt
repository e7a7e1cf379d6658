/*
 * Edits a three-person group through openEdit, which opens its details, requires the edit button
 * to be shown and waits for EditGroupChatDetailsFragment. The test types a new name and
 * description into the header row, removes carol's row and saves with the fab. Success needs the
 * server's chat to carry the new name and description without carol, and the bob client's own
 * database to show the new name.
 */
package app.chat.details

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.chat.GroupsApp
import com.evterex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The group's admin edits it from its details: name, description and a removed member reach the server and the others. */
@RunWith(RobolectricTestRunner::class)
class EditGroupTest : GroupsApp() {

    private fun openEdit(chatId: String, members: Int): EditGroupChatDetailsFragment {
        val activity = openDetails(chatId)
        // members is the number of detail items to wait for, so the edit button is used only on a
        // fully loaded list.
        waitUntil { activity.screen<GroupChatDetailsFragment>()?.adapter?.items?.size == members }
        val button = activity.screen<GroupChatDetailsFragment>()!!.requireView().findViewById<View>(R.id.btnEditChat)
        assertTrue(button.isShown)
        button.performClick()
        idle()
        waitUntil { activity.screen<EditGroupChatDetailsFragment>() != null }
        return activity.screen()!!
    }

    @Test
    fun nameDescriptionAndRemovedMemberAreSavedForEveryone() {
        val chatId = group("Tea", bob, carol)
        val edit = openEdit(chatId, 3)
        val rows = edit.requireView().findViewById<RecyclerView>(R.id.rvDetails)
        rows.row(0).findViewById<EditText>(R.id.etGroupName).setText("Tea club")
        rows.row(0).findViewById<EditText>(R.id.etGroupDescription).setText("Green tea")
        // Adapter items start after the header row, so carol's item index plus one is her row; if
        // carol were absent, the index of -1 would give row 0, the header.
        rows.row(edit.adapter.items.indexOfFirst { it.id == carol.id } + 1).findViewById<View>(R.id.btnRemove).performClick()
        edit.requireView().findViewById<View>(R.id.fab).performClick()

        waitUntil { synchronized(server.store) { server.store.chats.getValue(chatId).let { it.name == "Tea club" && carol.id !in it.participants } } }
        // The description is checked once the name and the removal have reached the server.
        assertEquals("Green tea", synchronized(server.store) { server.store.chats.getValue(chatId).description })
        val reader = Executors.newSingleThreadExecutor()
        waitUntil { reader.submit(Callable { bob.db.chatsDao().getChatById(chatId) }).get()?.name == "Tea club" }
    }
}
