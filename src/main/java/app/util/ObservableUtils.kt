package app.util

import android.content.Context
import app.chat.model.UserStatusUIModel
import app.data.model.UserDbEntity
import app.domain.entity.UserStatusDomainEntity
import app.message.options.AddUserMessageOptions
import app.message.options.CreateChatMessageOptions
import app.message.options.LeaveChatMessageOptions
import app.message.options.MessageOptions
import app.message.options.RemoveUserMessageOptions
import com.evterex.R
import com.google.gson.Gson

/** Conversions the chat list and the chat details share. */
object ObservableUtils {

    /** A stored message's options JSON read into the options class of its type code. */
    fun toJson(gson: Gson, messageType: Int, options: String?): MessageOptions? =
        parseMessageOptions(gson, messageType, options)

    /**
     * The text a group notice shows in the chat list, e.g. "You added Ann, Bob". Empty for every
     * other message, which the list then shows by its own text. The current user is "You".
     */
    fun retrieveRecipientName(options: MessageOptions, context: Context, currentUserId: String): String {
        fun nameOf(user: UserDbEntity): String =
            if (user.id == currentUserId) context.getString(R.string.text_you)
            else user.contactName ?: user.name ?: user.userName

        fun namesOf(users: List<UserDbEntity>): String = users.joinToString(", ") { nameOf(it) }

        return when (options) {
            is AddUserMessageOptions -> context.getString(
                R.string.chat_service_user_added, nameOf(options.creator), namesOf(options.newParticipants)
            )
            is RemoveUserMessageOptions -> context.getString(
                R.string.chat_service_user_removed, nameOf(options.creator), namesOf(options.newParticipants)
            )
            is LeaveChatMessageOptions -> context.getString(
                R.string.chat_service_user_left, namesOf(options.participants)
            )
            is CreateChatMessageOptions -> context.getString(
                R.string.chat_service_chat_created, nameOf(options.creator), options.chatName
            )
            else -> ""
        }
    }

    fun toUserStatusUiModel(entity: UserStatusDomainEntity): UserStatusUIModel =
        UserStatusUIModel(entity.userId, entity.lastSeen, entity.isOnline, entity.isCurrentUserLastSeenStatusHidden)
}
