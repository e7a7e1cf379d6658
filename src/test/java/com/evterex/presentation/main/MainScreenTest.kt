/*
 * Tests MainActivity for a user signed in through SignedInApp's signIn and openMain. The first
 * test stays offline and checks the no-connection snackbar, then the app's own contacts question
 * and the READ_CONTACTS request that follows it. The second test signs in online and has a second
 * ChatClient send one text, so the chat list leaves its empty state. It then filters the list
 * through the search view and opens the new-chat and new-group screens from the list's buttons.
 * The second client's socket is destroyed in a finally block, so it does not outlive a failing
 * assertion.
 */
package com.evterex.presentation.main

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.chat.create.CreateChatFragment
import app.chat.creategroup.CreateGroupChatFragment
import app.chat.handlers.ChatListFragment
import app.chat.repository.buildPrivateChatId
import app.chat.router.ChatClient
import app.chat.router.SyncAction
import app.domain.entity.ChatMessageDTO
import app.domain.entity.ParticipantDomainEntity
import app.message.options.TextMessageOptions
import app.ui.util.TimeState
import com.evterex.R
import com.evterex.SignedInApp
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/** MainActivity once signed in: what it shows offline and at its start, and the chat list's own controls. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : SignedInApp() {

    @Test
    fun offlineShowsTheSnackbarThenContactsAreAskedFor() {
        signIn("+905551260001", "ayse")
        TimeState.lastTimestamp = 0L // another test's snackbar in this process would hold this one back 9 s
        val main = openMain()
        // The snackbar's text view id belongs to the Material library's resources, not to the
        // app's R.
        val text = com.google.android.material.R.id.snackbar_text
        // findViewById returns null until the snackbar is shown, and the safe calls let the check
        // keep polling until then.
        waitUntil { main.findViewById<TextView>(text)?.text?.toString() == main.getString(R.string.no_internet_connection) }

        // A second after the start: the app's own question, then the system's (request code 19).
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { shadowOf(main).lastRequestedPermission != null }
        val request = shadowOf(main).lastRequestedPermission
        // The code and the permission list come from the last request the activity made through
        // the shadow.
        assertEquals(19, request.requestCode)
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), request.requestedPermissions.toList())
    }

    @Test
    fun chatListFiltersShowsItsEmptyStateAndOpensNewChats() {
        // online = true lets this user reach the server, unlike the offline first test.
        val me = signIn("+905551260011", "ayse", online = true)
        val main = openMain()
        // A new user has no chats, so the list first has to show its empty-state view.
        waitUntil { main.screen<ChatListFragment>()?.view?.findViewById<View>(R.id.viewEmptyState)?.visibility == View.VISIBLE }

        val bob = ChatClient(app, "bob", "+905551260012", server)
        try {
            // The server's user record is changed under the store's lock, because server threads
            // read it.
            synchronized(server.store) { server.store.users.getValue(bob.id).userName = "bob" }
            bob.connect()
            waitUntil { bob.socket.isConnected }
            // The chat id is built from both user ids with buildPrivateChatId, the id of the two
            // users' one-to-one chat.
            val message = ChatMessageDTO(UUID.randomUUID().toString(), buildPrivateChatId(bob.id, me), "hi", SyncAction.Text, TextMessageOptions("hi"))
            bob.sender.sendChatMessage(message, ParticipantDomainEntity(id = me, name = null, userName = "ayse"), null)
                .subscribeOn(Schedulers.io()).blockingAwait()
            val list = main.screen<ChatListFragment>()!!.requireView()
            val rows = list.findViewById<RecyclerView>(R.id.rvChats)
            // The row count and the hidden empty state are checked together, because the adapter
            // and the empty view update separately.
            waitUntil { rows.adapter!!.itemCount == 1 && list.findViewById<View>(R.id.viewEmptyState).visibility == View.GONE }

            list.findViewById<View>(R.id.btnSearch).performClick()
            val search = list.findViewById<SearchView>(R.id.searchView)
            val adapter = rows.adapter!!
            // A query that matches nothing leaves one row of view type 0. A query of "bo" then
            // leaves one row of view type 1.
            search.setQuery("zz", false)
            waitUntil { adapter.itemCount == 1 && adapter.getItemViewType(0) == 0 } // the one row saying nothing was found
            search.setQuery("bo", false)
            waitUntil { adapter.itemCount == 1 && adapter.getItemViewType(0) == 1 }
        } finally {
            bob.socket.destroy()
        }

        main.screen<ChatListFragment>()!!.requireView().findViewById<View>(R.id.fab).performClick()
        waitUntil { main.screen<CreateChatFragment>() != null }
        main.onBackPressed() // the visible tab goes back first
        waitUntil { main.screen<ChatListFragment>() != null }
        // Back closed the create-chat screen instead of the activity.
        assertFalse(main.isFinishing)
        main.screen<ChatListFragment>()!!.requireView().findViewById<View>(R.id.btnNewGroupChat).performClick()
        waitUntil { main.screen<CreateGroupChatFragment>() != null }
    }
}
