/*
 * Binds nothing, so rows of this type show the inflated layout unchanged and ignore selection and
 * click callbacks.
 */
package app.chat.holders

import android.view.View
import app.chat.model.ChatMessage
import app.ui.base.MessageViewHolderBase

class SecuredChatViewHolder(container: View) : MessageViewHolderBase(container) {
    override fun bind(
        model: ChatMessage,
        showSelection: Boolean,
        currentUserId: String?,
        click: (message: ChatMessage, position: Int) -> Unit,
        longClick: (message: ChatMessage, position: Int) -> Unit
    ) {
    }
}
