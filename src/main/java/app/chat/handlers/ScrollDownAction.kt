package app.chat.handlers

import android.view.View

// Click handler that forwards the click to the chat list screen's reset action.
class ScrollDownAction(private val chatScreen: ChatListFragment) : (View) -> Unit {
    /**
     * The clicked view is ignored; each click only resets the search.
     */
    override fun invoke(button: View) {
        chatScreen.resetSearch()
    }
}
