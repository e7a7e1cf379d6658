/*
 * Receives chat data for the group chat details screen and pushes it into the header holder and
 * the fragment. Each change copies chat fields into the members view model, then fills the name,
 * the optional description, both member counts and the avatar. It then shows the creator-only
 * controls only to the creator and syncs the notification switch without firing its update
 * callback.
 */
package app.chat.details

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.domain.entity.ChatEntity
import app.ui.util.AvatarFactory
import com.evterex.R
import kotlinx.android.synthetic.main.fragment_group_chat_details.btnEditChat
import kotlinx.android.synthetic.main.item_chat_details_header.*
import app.ui.extensions.gone
import app.ui.extensions.visible

class ChatDetailsObserver<T>(
    private val view: GroupChatDetailsFragment,
    private val binder: GroupChatHeaderViewHolder
) : Observer<T> {
    override fun onChanged(result: T) {
        result ?: return

        // A non-null value that is not a ChatEntity throws ClassCastException here.
        val chat = result as ChatEntity
        view.membersViewModel.searchQuery = chat.name
        view.membersViewModel.lastSearchQuery = chat.description ?: ""
        view.membersViewModel.chat = chat.avatar
        view.membersViewModel.chatId = view.viewModel.creatorId ?: ""

        val groupName = chat.name
        val description = chat.description
        val membersCount = chat.participantsCount
        binder.tvChatName.text = groupName
        // A null, empty or whitespace-only description hides the view instead of showing a blank
        // line.
        if (description.isNullOrBlank()) {
            binder.tvChatDescription.gone()
        } else {
            binder.tvChatDescription.visible()
            binder.tvChatDescription.text = description
        }
        // The count picks the plural form and also fills the placeholder, so 1 gives the singular
        // string and 5 the plural one.
        binder.tvMembersCount.text = binder.containerView.resources.getQuantityString(
            R.plurals.screen_chat_details_header_members_count,
            membersCount,
            membersCount
        )
        binder.tvMembersHeader.text = binder.containerView.resources.getString(
            R.string.screen_create_chat_members_count,
            membersCount
        )

        val avatar = chat.avatar
        // This is the chat name, stored into searchQuery above, so the avatar initials follow the
        // chat's name.
        val chatName = view.membersViewModel.searchQuery
        val chatId = chat.id
        if (avatar != null) {
            binder.avatarLoader.load(binder.ivPhoto, avatar.url, chatName, chatId)
        } else {
            binder.ivPhoto.setImageDrawable(
                AvatarFactory.create(chatName, ContextCompat.getColor(binder.ivPhoto.context, R.color.colorAccent))
            )
        }

        // Decides whether the current user created the chat; non-creators get a read-only adapter
        // and lose the add-members and edit buttons.
        val isMe = view.viewModel.isCreator(view.viewModel.authManager.getUserId())
        binder.btnAddMembers.visible(isMe)
        view.btnEditChat.visible(isMe)
        view.adapter.isReadOnly = !isMe
        // no-op listener while the switch state is restored
        binder.setOnCheckedChangeListener { }
        // The switch is on when the chat is not muted.
        binder.switchNotifications.isChecked = !chat.isMuted
        // Reattached only after the state is set, so only user toggles call updateChatSettings.
        binder.setOnCheckedChangeListener {
            view.viewModel.updateChatSettings()
        }
    }
}
