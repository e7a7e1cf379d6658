/*
 * Binds one chat or user row of the recipient list: name, selection check, a participant preview
 * for group chats, avatar, and click handling. Holders are built through create from vh_recipient.
 * The adapter supplies the listener that toggles selection by position.
 */
package app.chat.recipient.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.session.AvatarLoader
import app.chat.model.ChatType
import app.chat.model.RecipientUIModel
import app.sync.ViewIds
import com.evterex.R
import app.ui.extensions.gone
import app.ui.extensions.inflate
import app.ui.extensions.onClick
import app.ui.extensions.visible

class RecipientViewHolder(
        containerView: View,
        val imageManager: AvatarLoader,
        val itemClickListener: (RecipientUIModel, Int) -> Unit)
    : RecipientsAdapter.BaseRecipientViewHolder(containerView)
{
    companion object {

        fun create(
                parent: ViewGroup,
                imageManager: AvatarLoader,
                itemClickListener: (RecipientUIModel, Int) -> Unit)
                = RecipientViewHolder(
                parent.inflate(R.layout.vh_recipient),
                imageManager,
                itemClickListener)
    }
    override fun bind(model: RecipientUIModel) {
        // Only CHAT and USER models belong here. SUB headers use SubHeaderViewHolder, and reaching
        // this holder with one throws.
        if (model.type != ChatType.CHAT && model.type != ChatType.USER) {
            throw IllegalArgumentException("Wrong view holder for RecipientGroupTab ")
        }
        containerView.findViewById<TextView>(ViewIds.tvName)
                .text = model.name
        containerView.findViewById<ImageView>(ViewIds.ivCheck)
                .visible(model.isSelected)
        if (model.isGroupChat) {
            containerView.findViewById<TextView>(ViewIds.tvSub)
                    .visible()
            // At most the first five participant names are shown, comma-joined, so a chat of seven
            // shows five.
            val txt = model.participantNames.take(5).joinToString(", ")
            containerView.findViewById<TextView>(ViewIds.tvSub)
                    .setText(txt)
        } else {
            containerView.findViewById<TextView>(ViewIds.tvSub).gone()
        }
        // The recipient id is passed as the email argument.
        imageManager.loadContactAvatarByKey(
                imageView = containerView.findViewById(ViewIds.ivPhoto),
                avatarKey = model.avatar,
                name = model.name,
                email = model.id
        )
        // A new handler is set on every bind. A click therefore reports the model last bound and
        // the position at click time.
        containerView.findViewById<ConstraintLayout>(ViewIds.root)
                .onClick(ItemClickHandler(this, model))
    }

}
