/*
 * Binds a date separator row in the message list by copying the message's service text into its
 * date label.
 */
package app.chat.holders

import android.view.View
import android.widget.TextView
import app.chat.model.ChatMessage
import app.sync.ViewIds
import app.chat.holders.MessageListAdapter.MessageViewHolder

class DateViewHolder(container: View) : MessageViewHolder(container) {

    override fun bind(
        model: ChatMessage,
        needForeground: Boolean,
        badge: String?,
        click: (ChatMessage, Int) -> Unit,
        longClick: (ChatMessage, Int) -> Unit
    ) {
        // Only the label text is set; the badge, foreground flag and both click callbacks passed
        // to bind go unused here.
        with(containerView.findViewById<TextView>(ViewIds.tvDate)) {
            text = model.serviceText
        }
    }
}
