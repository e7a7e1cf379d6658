/*
 * Binds a contact-carrying chat message into a contact row. Name, phone and avatar URL come from
 * the message options and fill the views through the synthetic view accessors. The status code
 * picks one of four icons. Taps and long taps forward the message with its adapter position, and
 * the add-contact button passes name and phone to the constructor callback. bind is the only entry
 * point and sets every listener again on each call.
 */
package app.chat.holders

import android.view.View
import app.account.session.AvatarLoader
import app.chat.model.ChatMessage
import app.message.options.ContactMessageOptions
import app.ui.util.DateFormatter
import app.data.model.DeliveredStatus
import app.data.model.PendingStatus
import app.data.model.ReadStatus
import app.data.model.SentStatus
import com.evterex.R
import app.ui.extensions.onClick
import app.ui.extensions.onLongClick
import app.ui.extensions.visible
import app.ui.extensions.setTime
import kotlinx.android.synthetic.main.vh_attachment_contact_user.view.*

/**
 * Renders a shared contact with avatar, name, phone, delivery status and an add-contact button.
 */
class UserContactMessageViewHolder(
        containerView: View,
        private val imageManager: AvatarLoader,
        private val addContactClick: (name: String?, number: String?) -> Unit
) : MessageListAdapter.MessageViewHolder(containerView) {

    // searchQuery goes to setStyledText for both name and phone, while isSelected only toggles the
    // selection view.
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
        // The avatar URL is passed even when null, with the contact name, or an empty string,
        // beside it.
        imageManager.loadUserAvatar(
            containerView.ivPhoto,
            vo?.avatarUrl,
            contactName.orEmpty(),
            null
        )

        containerView.tvContactName.setStyledText(contactName.orEmpty(), searchQuery)
        containerView.tvPhoneNumber.setStyledText(phone.orEmpty(), searchQuery)
        containerView.tvTime.setTime(model.time, DateFormatter)
        containerView.selection.visible(isSelected)
        // Status codes outside these four leave the current icon unchanged.
        when (model.status) {
            PendingStatus.code -> containerView.ivStatus.setImageResource(R.drawable.ic_pending)
            SentStatus.code -> containerView.ivStatus.setImageResource(R.drawable.ic_sent)
            DeliveredStatus.code -> containerView.ivStatus.setImageResource(R.drawable.ic_delivered)
            ReadStatus.code -> containerView.ivStatus.setImageResource(R.drawable.ic_read)
        }
        containerView.tvForwarded.visible(model.isForwarded)
        // adapterPosition is read at tap time, so the callback gets the row's position then, not
        // at bind.
        containerView.onClick {
            click(model, adapterPosition)
        }
        containerView.onLongClick {
            longClick(model, adapterPosition)
        }
        containerView.btnAddContact.onClick {
            // Passes the raw nullable values, not the empty-string fallbacks used for display.
            addContactClick(contactName, phone)
        }
    }

}
