package app.chat.handlers

import androidx.appcompat.widget.SearchView
import app.sync.ViewIds

// Filters the chat list as the user types, and dismisses the keyboard once
// the query is cleared.
class ChatSearchListener(
    private val chatScreen: ChatListFragment
) : SearchView.OnQueryTextListener {

    /**
     * Returns false for every query.
     */
    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(query: String?): Boolean {
        // Focus clearing and hiding the keyboard are posted, so they run after the current view
        // event completes.
        if (query.isNullOrEmpty()) {
            chatScreen.requireView().findViewById<SearchView>(ViewIds.searchView).post {
                chatScreen.requireView().findViewById<SearchView>(ViewIds.searchView).clearFocus()
                chatScreen.hideKeyboard()
            }
        }

        // An empty query is still passed to the filter; only null skips filtering.
        query?.let { chatScreen.chatAdapter.filter.filter(it) }
        return true
    }
}
