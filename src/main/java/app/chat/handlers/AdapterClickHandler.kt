/*
 * Forwards an adapter item click, with the message and its list position, unchanged to the
 * fragment's handleAdapterClick.
 */
package app.chat.handlers

import app.chat.model.ChatMessage
import com.evterex.presentation.main.chat.ChatFragment

class AdapterClickHandler(private val fragment: ChatFragment) : (ChatMessage, Int)->Unit {
    override fun invoke(message: ChatMessage, position:Int) {
      fragment.handleAdapterClick(message, position)
    }
}
