/*
 * Opens a pending stored chat once: the first non-null model opens the chat, clears the stored
 * chat id and sets chatIdHandled, while a null value resets the flag.
 */
package app.chat.handlers

import androidx.core.content.edit
import androidx.lifecycle.Observer
import app.chat.model.ChatUIModel

internal class ChatObserver(private val fragment: ChatListFragment) : Observer<ChatUIModel?> {

    override fun onChanged(it: ChatUIModel?) {
        if (it == null) {
            fragment.chatIdHandled = false
        } else if (!fragment.chatIdHandled) {
            fragment.viewModel.openChat(it)
            fragment.viewModel.chatIdHandler.preferences.edit { putString("chat_id", null) }
            fragment.chatIdHandled = true
        }
    }
}
