package app.chat.holders

import android.view.View
import app.account.session.AvatarLoader
import app.chat.model.ChatMessage
import app.message.options.ContactMessageOptions
import app.ui.util.DateFormatter
import com.evterex.R

/**
 * Renders a shared contact with avatar, name, phone, delivery status and an add-contact button.
 */
class ContactMessageViewHolder(
        containerView: View,
        private val imageManager: AvatarLoader,
        private val addContactClick: (name: String?, number: String?) -> Unit
) : MessageListAdapter.MessageViewHolder(containerView) {

    override fun bind(
        model: ChatMessage,
        isSelected: Boolean,
        searchQuery: String?,
        click: (message: ChatMessage, position: Int) -> Unit,
        longClick: (message: ChatMessage, position: Int) -> Unit
    ) {
        // Without ContactMessageOptions, all three values are null and the text views get empty
        // strings.
        val vo = model.options as? ContactMessageOptions
        val contactName = vo?.contactName
        val phone = vo?.phone
        imageManager.loadContactAvatar(
            containerView.ivPhoto,
            vo?.avatarUrl,
            contactName.orEmpty(),
            null
        )

        containerView.tvContactName.setStyledText(contactName.orEmpty(), searchQuery)
        containerView.tvPhoneNumber.setStyledText(phone.orEmpty(), searchQuery)
        setFormattedTime(model.time, DateFormatter, containerView.tvTime)
        containerView.selection.setVisible(isSelected)
        // Status codes outside these four leave the current icon unchanged.
        when (model.status) {
            PendingStatus.code -> containerView.ivStatus.setImageResource(R.drawable.ic_pending)
            SentStatus.code -> containerView.ivStatus.setImageResource(R.drawable.ic_sent)
            DeliveredStatus.code -> containerView.ivStatus.setImageResource(R.drawable.ic_delivered)
            ReadStatus.code -> containerView.ivStatus.setImageResource(R.drawable.ic_read)
        }
        containerView.tvForwarded.setVisible(model.isForwarded)
        containerView.setOnClick {
            click(model, adapterPosition)
        }
        containerView.setOnLongClick {
            longClick(model, adapterPosition)
        }
        containerView.btnAddContact.setOnClick {
            // Passes the raw nullable values, not the empty-string fallbacks used for display.
            addContactClick(contactName, phone)
        }
    }

}
