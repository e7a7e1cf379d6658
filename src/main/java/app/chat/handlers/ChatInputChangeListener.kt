/*
 * Shows the send button while the input has text and hides it when empty.
 */
package app.chat.handlers

import com.evterex.presentation.main.chat.ChatFragment

class ChatInputChangeListener(private val fragment: ChatFragment) : (String) -> Unit {
    override fun invoke(newText: String) {
        ChatFragment.setSendButtonVisibility(fragment, newText.isNotEmpty())
    }
}
