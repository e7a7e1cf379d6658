/*
 * Extends the shared contacts adapter with an optional header row for new-group and invite
 * actions. While hasHeader is true, item count, view type, popup text, click lookup and binding
 * all shift by one, so a contact's index is its position minus one. Binding groups contacts by the
 * first character of getId(): a group's first row shows the capitalised letter and a top margin,
 * its last row a bottom margin. UserUIModel rows load an avatar and get a row click; other
 * contacts show the not-user label and an invite button sharing that click.
 */
package app.chat.create

import app.account.session.AvatarLoader
import app.chat.model.AbsContact
import app.chat.model.UserUIModel
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evterex.R
import kotlinx.android.synthetic.main.vh_contact.*
import kotlinx.android.synthetic.main.vh_new_chat_header.tvInviteFriends
import kotlinx.android.synthetic.main.vh_new_chat_header.tvNewGroupChat
import app.ui.extensions.gone
import app.ui.extensions.visible
import app.ui.extensions.invisible
import app.ui.extensions.onClick
import app.ui.extensions.setMargins
import app.ui.extensions.inflate

class ContactsAdapter(
    clickListener: (AbsContact) -> Unit,
    filterCountListener: (Int) -> Unit,
    imageManager: AvatarLoader,
    val newGroupChatClickListener: () -> Unit,
    val inviteFriendsClickListener: () -> Unit
) : app.chat.contacts.ContactsAdapter(
    imageManager,
    clickListener = clickListener,
    filterCountListener = filterCountListener
) {
    /**
     * Every position mapping below reads this at call time, so changing it shifts all contact
     * positions by one.
     */
    var hasHeader = true

    // View type 1 is the header row shown first, 0 is a contact row
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && hasHeader) {
            1
        } else {
            0
        }
    }

    // The fast-scroll letter of a position: the header row has none, and contacts sit one below.
    override fun getPopupText(position: Int): String =
        if (hasHeader && position == 0) "" else super.getPopupText(if (hasHeader) position - 1 else position)

    override fun getItemCount(): Int {
        // Example: 5 filtered contacts with a header give 6 rows, position 0 being the header.
        return filteredContacts.size + if (hasHeader) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any non-zero view type builds the header holder.
        return if (viewType != 0) {
            NewChatHeaderHolder(
                parent.inflate(R.layout.vh_new_chat_header),
                newGroupChatClickListener,
                inviteFriendsClickListener
            )
        } else {
            // The lambda reads hasHeader when tapped, not when the holder is created, so it maps a
            // position to the same filtered index that binding used.
            val onItemClick: (Int) -> Unit = { index ->
                itemClickListener(filteredContacts[if (hasHeader) index - 1 else index])
            }
            ContactViewHolder(
                parent.inflate(R.layout.vh_contact),
                imageManager,
                onItemClick
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType != 0) {
            (holder as NewChatHeaderHolder).apply {
                // The header's click handlers are attached again on each bind and call the
                // adapter's own callbacks.
                tvNewGroupChat.onClick { newGroupChatClickListener() }
                tvInviteFriends.onClick { inviteFriendsClickListener() }
            }
        } else {
            // Example: with a header, position 3 binds filteredContacts[2]; without one,
            // filteredContacts[3].
            val index = (if (hasHeader) position - 1 else position)
            // Contacts are grouped by their first character; only the edges of a group get the vertical margin
            val isFirstLetterChar = index == 0 || filteredContacts[index - 1].getId()
                .first() != filteredContacts[index].getId()
                .first()
            // Example: ids Anna, Alex, Bob give Anna first only, Alex last only, and Bob both; the
            // character comparison is case-sensitive.
            val isLastLetterChar = index == filteredContacts.lastIndex || filteredContacts[index].getId()
                .first() != filteredContacts[index + 1].getId()
                .first()

            val item = filteredContacts[index]

            (holder as ContactViewHolder).apply {
                // All four first/last combinations set margins explicitly, because a reused holder
                // may carry another row's margins.
                when {
                    isFirstLetterChar && isLastLetterChar -> {
                        root.setMargins(top = topBottomMargin, bottom = topBottomMargin)
                    }

                    isFirstLetterChar -> {
                        root.setMargins(top = topBottomMargin)
                    }

                    isLastLetterChar -> {
                        root.setMargins(bottom = topBottomMargin)
                    }

                    else -> {
                        root.resetMargins()
                    }
                }

                if (isFirstLetterChar) {
                    tvLetter.visible()
                    val letter = item.getId().first()
                    // The shown letter is the same first character used for grouping, capitalised
                    // only for display.
                    tvLetter.text = letter.toString().capitalize()
                } else {
                    tvLetter.invisible()
                }

                // User rows hide the call, invite and label views; any other contact shows the
                // invite button and the not-user label.
                if (item is UserUIModel) {
                    btnInvite.gone()
                    btnAudioCall.gone()
                    btnVideoCall.gone()
                    tvNotUserLabel.gone()

                    // The name passed falls back from contactName to userName when contactName is
                    // null.
                    imageManager.loadUserAvatar(
                        ivPhoto,
                        item.avatar?.originalPath,
                        item.contactName ?: item.userName,
                        item.id
                    )
                    // ContactItemClick resolves the position when tapped, and the holder's
                    // callback maps it back to a filtered contact.
                    root.onClick(ContactItemClick(this))
                } else {
                    btnAudioCall.gone()
                    btnVideoCall.gone()
                    btnInvite.visible()
                    tvNotUserLabel.visible()
                    tvNotUserLabel.setText(R.string.not_tt_user)
                    // No image is loaded for these contacts, so the drawable is cleared to drop
                    // one left by a previous row.
                    ivPhoto.setImageDrawable(null)
                    // The invite button and the whole row go through the same item click, so the
                    // listener gets this contact either way.
                    btnInvite.onClick(ContactItemClick(this))
                    root.onClick(ContactItemClick(this))
                }

                tvName.text = item.getId()
            }
        }
    }
}
