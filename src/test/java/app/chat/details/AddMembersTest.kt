/*
 * Starts from a group holding the signed-in admin and the bob client, opens its details and uses
 * the add-members picker to toggle carol on and bob off. The server's participant set must then
 * equal exactly the admin and carol. The state-reporting waitUntil includes the last set seen in
 * its failure message if that never happens.
 */
package app.chat.details

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.GroupsApp
import com.evterex.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The group's admin picks its members from its details (AddMembersFragment): an added and an unpicked member reach the server. */
@RunWith(RobolectricTestRunner::class)
class AddMembersTest : GroupsApp() {

    @Test
    fun pickedMembersAreAddedAndUnpickedOnesDropped() {
        val chatId = group("Tea", bob)
        val activity = openDetails(chatId)
        // The details list must hold two items before row 0's add-members button is used.
        waitUntil { activity.screen<GroupChatDetailsFragment>()?.adapter?.items?.size == 2 }
        val users = activity.screen<GroupChatDetailsFragment>()!!.requireView().findViewById<RecyclerView>(R.id.rvUsers)
        users.row(0).findViewById<View>(R.id.btnAddMembers).performClick()
        idle()
        waitUntil { (activity.screen<AddMembersFragment>()?.view?.findViewById<RecyclerView>(R.id.rvContacts)?.adapter?.itemCount ?: 0) == 2 }
        val add = activity.screen<AddMembersFragment>()!!.requireView()
        val contacts = add.findViewById<RecyclerView>(R.id.rvContacts)
        // Carol is picked, Bob (a member, so checked) unpicked.
        fun rowOf(name: String) = (0..1).map { contacts.row(it) }.first { it.findViewById<TextView>(R.id.tvName).text.toString().equals(name, true) }
        // rowOf compares the names in rows 0 and 1 ignoring case, because the picker's order is
        // not fixed; first throws if no row matches.
        rowOf("carol").performClick()
        rowOf("bob").performClick()
        add.findViewById<View>(R.id.fab).performClick()

        // The first lambda only feeds the timeout message; the second decides success by exact set
        // equality, so an extra or missing member keeps it waiting.
        waitUntil({ synchronized(server.store) { server.store.chats.getValue(chatId).participants } }) {
            synchronized(server.store) { server.store.chats.getValue(chatId).participants == setOf(me, carol.id) }
        }
    }
}
