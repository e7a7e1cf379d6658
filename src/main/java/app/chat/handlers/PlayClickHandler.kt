/*
 * Forwards a play tap, with its message id and file path, to the fragment's onPlayClick.
 */
package app.chat.handlers

import com.evterex.presentation.main.chat.ChatFragment

class PlayClickHandler(private val fragment: ChatFragment) : (String, String)->Unit {
    override fun invoke(messageId: String, path: String) {
        fragment.onPlayClick(messageId, path)
    }
}
