/*
 * Converts loaded chat bundles into recipient rows, as an RxJava Function applied once the chats
 * are collected into one list. Each chat becomes a CHAT-type RecipientUIModel. Its name, avatar
 * and participant names depend on whether it is a group and whether another participant remains.
 * Its recent count and latest date come from its messages. The list is then sorted by
 * RecipientComparator, highest count first, and the stable sort keeps equal counts in input order.
 */
package app.chat.recipient.list

import app.chat.model.ChatType
import app.chat.model.RecipientUIModel
import app.chat.model.SenderIdFilter
import app.chat.model.NullableTimeMapper
import app.chat.model.IsValidTimeCheck
import app.chat.model.WithinWeekCheck
import app.chat.model.toAvatarUiModel
import app.domain.entity.ChatBundle
import com.evterex.R
import io.reactivex.functions.Function
import java.util.Date

class ChatsToRecipients(private val viewModel: RecipientsViewModel) :
    Function<List<ChatBundle>, List<RecipientUIModel>> {

    override fun apply(chats: List<ChatBundle>) =
        chats.map { chatBundle ->
            val currentUserId = viewModel.authManager.getCurrentUserId()
            val isGroupChat = chatBundle.chat.isGroup
            // Non-group chats always pass. A group passes only if someone other than the current
            // user has isDeleted not true, so null counts as present. Otherwise it gets the
            // deleted-account name and no avatar.
            val isNonDeletedChat = !isGroupChat || chatBundle.participants.any {
                it.id != currentUserId && it.isDeleted != true
            }
            RecipientUIModel(
                type = ChatType.CHAT,
                id = chatBundle.chat.id,
                name = if (isNonDeletedChat) chatBundle.chat.name.orEmpty() else viewModel.getString(R.string.deleted_account),
                participantNames = if (isGroupChat) {
                    emptyList()
                } else {
                    // Uses contactName unless it is null or empty, else userName. mapNotNull drops
                    // a participant whose userName is also null.
                    chatBundle.participantList.mapNotNull { if (it.contactName.isNullOrEmpty()) it.userName else it.contactName }
                },
                participantIds = chatBundle.participantList.map { it.id },
                isGroupChat = isGroupChat,
                lastMessagesCount = chatBundle.messages
                    .asSequence()
                    .filter(SenderIdFilter(currentUserId))
                    .map(NullableTimeMapper)
                    .filter(IsValidTimeCheck)
                    .filter(WithinWeekCheck(Date().time))
                    .count(),
                lastMessageDate = chatBundle.messagesList.maxByOrNull {
                    // A null createdAt ranks as -1, so dated messages win. Empty or all-undated
                    // lists give -1.
                    it.createdAt ?: -1L
                }?.createdAt ?: -1L,
                avatar = if (isNonDeletedChat) {chatBundle.chat.avatar?.toAvatarUiModel()} else {null}
            )
        }.sortedWith(RecipientComparator())
}
