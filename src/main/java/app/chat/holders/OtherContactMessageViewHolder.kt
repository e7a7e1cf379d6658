/*
 * Binds a contact-card message from another user: avatar, contact name and phone with search
 * highlighting, time, optional author name, delivery highlight and forwarded label. Click and
 * long-click on the whole row go to the adapter's callbacks, while the add-contact button passes
 * the card's name and phone to addContactClick. Two views are looked up through a per-holder
 * cache, and the rest through findViewById on every bind.
 */
package app.chat.holders

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.evterex.R
import app.account.session.AvatarLoader
import app.chat.model.ChatMessage
import app.message.options.ContactMessageOptions
import app.ui.util.AvatarColors
import app.ui.util.DateFormatter
import app.ui.extensions.onClick
import app.ui.extensions.onLongClick
import app.ui.extensions.visible
import androidx.core.view.isVisible
import app.chat.holders.MessageListAdapter.MessageViewHolder

class OtherContactMessageViewHolder(
        containerView: View,
        val imageManager: AvatarLoader,
        val showName: Boolean,
        val addContactClick: (String?, String?) -> Unit
) : MessageViewHolder(containerView) {

    override fun bind(model: ChatMessage, isAlsoDelivered: Boolean, searchText: String?, click: OnChatMessageClick, longClick: OnChatMessageLongClick) {
        // A safe cast: with non-contact options every field falls back to an empty string or null
        // rather than throwing.
        val options = model.options as? ContactMessageOptions
        val name = options?.contactName
        val phoneNumber = options?.phone
        imageManager.loadUserAvatar(containerView.findViewById(R.id.ivPhoto), options?.avatarUrl, name
                ?: "", null)

        containerView.findViewById<TextView>(R.id.tvContactName).setStyledText(name ?: "", searchText)
        containerView.findViewById<TextView>(R.id.tvPhoneNumber).setStyledText(phoneNumber ?: "", searchText)

        setRelativeTime(model.time, DateFormatter, containerView.findViewById<TextView>(R.id.tvTime))


        // The name view is only shown here, never hidden, so showName must not vary between
        // messages sharing a holder. The adapter passes canInteract, true in one-to-one chats, so
        // names show in group chats as in the other holders.
        if (!showName) {
            containerView.findViewById<TextView>(R.id.tvName).visible()
            containerView.findViewById<TextView>(R.id.tvName).setTextColor(AvatarColors.colorForUserOrDefault(model.authorId))
            containerView.findViewById<TextView>(R.id.tvName).text = model.authorDisplayName
        }
        // The !! means the layout must contain selection and messageContainer; both are looked up
        // through the cache below.
        findCachedView(R.id.selection)!!.isVisible = isAlsoDelivered
        findCachedView(R.id.messageContainer)!!.setBackgroundResource(if (isAlsoDelivered) R.drawable.bg_message_other_blue else R.drawable.bg_message_other)

        containerView.findViewById<TextView>(R.id.tvForwarded).isVisible = model.isForwarded

        containerView.onClick {
            // adapterPosition is read when the click happens, not at bind time, so it follows any
            // moves made since binding.
            click(model, adapterPosition)
        }

        containerView.onLongClick {
            longClick(model, adapterPosition)
        }

        // Listeners are set again on every bind, so each one captures the current message's name
        // and phone.
        containerView.findViewById<AppCompatButton>(R.id.btnAddContact).onClick {
            addContactClick(name, phoneNumber)
        }
    }

    private val viewCache = HashMap<Int, View>()

    /**
     * Stores the first lookup per id; a null result is stored too but reads back as null, so a
     * missing view is searched for again on each call.
     */
    fun findCachedView(id: Int): View? {
        val cachedView = viewCache[id]
        return if (cachedView != null) {
            cachedView
        } else {
            val view = containerView.findViewById<View>(id)
            viewCache[id] = view
            view
        }
    }
}
