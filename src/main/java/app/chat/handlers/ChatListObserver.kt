/*
 * Redraws the chat list screen from an observed list of chats. It shows or hides the empty-state
 * view, sorts the chats with the date comparator, diffs the result against the adapter's shown
 * items and dispatches the changes. The adapter's move callback is swapped after each dispatch,
 * and the screen's lastChatsCount is read and updated to detect a change in size.
 */
package app.chat.handlers

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.list.AdapterUpdateCallback
import app.chat.list.ChatDateComparator
import app.chat.list.ChatDiffCallback
import app.chat.model.ChatUIModel
import app.sync.ViewIds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.ui.extensions.gone
import app.ui.extensions.visible

// Renders an updated chat list: toggles the empty placeholder, diffs the data
// against the adapter and scrolls to the top when the number of chats changes.
class ChatListObserver<T>(
    private val chatScreen: ChatListFragment,
    private val layoutManager: LinearLayoutManager
) : Observer<T> {

    override fun onChanged(value: T) {
        // T must be a List of ChatUIModel for this cast to hold.
        val updatedChats = value as List<ChatUIModel>
        val emptyState = chatScreen.requireView().findViewById<View>(ViewIds.viewEmptyState)
        if (updatedChats.isEmpty()) emptyState.visible() else emptyState.gone()

        val adapter = chatScreen.chatAdapter
        val sortedChats = updatedChats.sortedWith(ChatDateComparator())
        val diffResult: DiffUtil.DiffResult

        // With no search text, the sorted list becomes the shown list; otherwise the adapter's
        // filter recomputes the shown list for the current query. In both cases the diff runs from
        // the old shown items to the new ones.
        if (adapter.filterText.isBlank()) {
            diffResult = DiffUtil.calculateDiff(ChatDiffCallback(adapter.filteredItems, sortedChats))
            adapter.filteredItems = sortedChats.toMutableList()
        } else {
            val filteredItems = adapter.ChatFilter().filterNow(adapter.filterText)
            diffResult = DiffUtil.calculateDiff(ChatDiffCallback(adapter.filteredItems, filteredItems))
            adapter.filteredItems = filteredItems.toMutableList()
        }

        // items holds the full, unsorted list, while filteredItems holds what is displayed.
        adapter.items.clear()
        adapter.items.addAll(updatedChats)
        // Dispatch uses the onMoved callback left by the previous update; the new one is set only
        // afterwards.
        diffResult.dispatchUpdatesTo(AdapterUpdateCallback(adapter, adapter.onMoved))

        val fab = chatScreen.requireView().findViewById<FloatingActionButton>(ViewIds.fab)
        fab.show()
        adapter.onMoved = ScrollToBottomAction(chatScreen, layoutManager)

        // Scroll to the top when the number of chats changed.
        if (chatScreen.lastChatsCount != updatedChats.size) {
            // For example, going from 5 chats to 6 jumps to position 0 and stores 6, so a later
            // update that still has 6 chats does not jump.
            chatScreen.requireView().findViewById<RecyclerView>(ViewIds.rvChats).scrollToPosition(0)
            chatScreen.lastChatsCount = updatedChats.size
        }
    }
}
