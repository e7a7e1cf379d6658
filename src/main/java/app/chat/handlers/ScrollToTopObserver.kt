package app.chat.handlers

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sync.ViewIds

// Scrolls the chat list to the top whenever the observed flag is false.
class ScrollToTopObserver(
    private val chatScreen: ChatListFragment,
    layoutManager: LinearLayoutManager
) : Observer<Boolean> {
    /**
     * A true value leaves the scroll position untouched. On false the list jumps to the top
     * without animation.
     */
    override fun onChanged(isFirstItem: Boolean) {
        if (isFirstItem.not()) {
            chatScreen.requireView().findViewById<RecyclerView>(ViewIds.rvChats).scrollToPosition(0)
        }
    }
}
