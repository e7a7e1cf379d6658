/*
 * Drives a group's details screen end to end against the server replacement. It waits for the
 * member list, then checks that Bob shows as online and Carol does not. It turns the notifications
 * switch until the server records the mute, then presses the leave button and confirms. Leaving is
 * checked on both sides: the server's participant list and Bob's local database must both drop the
 * signed-in user, and the details screen must no longer be visible.
 */
package app.chat.details

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.GroupsApp
import com.evterex.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * A group's details from its chat title: the members with online / last seen, the notifications switch (muted on
 * the server) and leaving the group, which the other members see.
 */
@RunWith(RobolectricTestRunner::class)
class GroupDetailsTest : GroupsApp() {

    @Test
    fun membersShowTheirStatusMuteIsSavedAndLeavingReachesTheOthers() {
        val chatId = group("Book club", bob, carol)
        val activity = openDetails(chatId)
        // The adapter fills asynchronously, so this waits for all three member items before
        // reading the fragment below.
        waitUntil { activity.screen<GroupChatDetailsFragment>()?.adapter?.items?.size == 3 }
        val details = activity.screen<GroupChatDetailsFragment>()!!
        val users = details.requireView().findViewById<RecyclerView>(R.id.rvUsers)
        // Row positions are offset by one because row 0 holds the notifications switch used below,
        // so the member at item index i sits at row i + 1.
        fun status(id: String) = users.row(details.adapter.items.indexOfFirst { it.id == id } + 1)
            .findViewById<TextView>(R.id.tvStatus).text.toString()
        val online = app.getString(R.string.screen_other_profile_online)
        waitUntil({ details.adapter.items.map { it.id to it.status } }) { status(bob.id) == online }
        waitUntil { status(carol.id).isNotEmpty() }
        assertNotEquals(online, status(carol.id))

        val switch = users.row(0).findViewById<SwitchCompat>(R.id.switchNotifications)
        waitUntil { switch.isChecked }
        switch.performClick()
        // The store is read under its lock because the server changes it from its own threads.
        waitUntil { synchronized(server.store) { me in server.store.chats.getValue(chatId).mutedBy } }

        val reader = Executors.newSingleThreadExecutor()
        // Room queries run on a single background thread, where blockingGet waits. get() then
        // brings the participants' user ids back to the test thread.
        fun bobsMembers() = reader.submit(Callable { bob.db.participantDao().getParticipants(chatId).blockingGet() }).get().map { it.userId }
        waitUntil { me in bobsMembers() }
        users.row(users.adapter!!.itemCount - 1).findViewById<View>(R.id.button).performClick()
        confirm()
        waitUntil { synchronized(server.store) { me !in server.store.chats.getValue(chatId).participants } }
        waitUntil { me !in bobsMembers() }
        assertFalse(activity.screen<GroupChatDetailsFragment>()?.isVisible ?: false)
    }
}
