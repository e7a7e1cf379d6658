/*
 * Function-typed message callback that forwards each received ChatMessage to the fragment's
 * onMessageTapped.
 */
package app.chat.handlers

import com.evterex.presentation.main.chat.ChatFragment
import app.chat.model.ChatMessage

class ChatFragmentMessageConsumer(private val fragment: ChatFragment) : (ChatMessage) -> Unit {
    override fun invoke(message: ChatMessage) {
        fragment.onMessageTapped(message)
    }
}
