/*
 * View click callback that closes the fragment's search; it ignores which view was clicked.
 */
package app.chat.handlers

import android.view.View
import com.evterex.presentation.main.chat.ChatFragment

class ChatSearchClickHandler(private val fragment: ChatFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.closeSearch()
    }
}
