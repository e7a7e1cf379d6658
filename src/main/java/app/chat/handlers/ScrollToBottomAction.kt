package app.chat.handlers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sync.ViewIds

// Smoothly scrolls the chat list to the top when the layout manager reports a position below 1.
class ScrollToBottomAction(
    private val chatScreen: ChatListFragment,
    private val layoutManager: LinearLayoutManager
) : () -> Unit {
    override fun invoke() {
        // Scrolls only while layoutManager.findFirstVisibleItemPosition() is below 1; any larger value leaves the list where
        // it is.
        if (layoutManager.findFirstVisibleItemPosition() < 1) {
            chatScreen.requireView().findViewById<RecyclerView>(ViewIds.rvChats).smoothScrollToPosition(0)
        }
    }
}
