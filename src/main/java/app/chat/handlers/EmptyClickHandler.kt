package app.chat.handlers

import android.view.View

// Click handler that forwards the click to the chat list screen.
class EmptyClickHandler(
    private val screen: ChatListFragment
) : (View) -> Unit {
    /**
     * The clicked view is ignored; every click opens search.
     */
    override fun invoke(view: View) {
        screen.openSearch()
    }
}
