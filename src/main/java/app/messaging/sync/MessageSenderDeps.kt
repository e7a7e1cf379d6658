package app.messaging.sync

import app.account.session.AuthManager
import app.chat.keys.KeysRepository
import app.chat.payload.ChatCreationUserObjPayloadV2
import app.chat.payload.toChatWithKeys
import app.chat.router.SyncAction
import app.data.local.LocalStorage
import app.data.local.ServerApi
import app.data.model.ChatMessagesDbEntity
import app.data.model.SentStatus
import app.data.model.UserDbEntity
import app.message.options.CreateChatMessageOptions
import com.google.gson.Gson
import io.reactivex.Completable

/**
 * Applies the chats the server creates: the chat row with its participants, its keys, the notice
 * row that opens it, and the first messages that waited for the chat to exist.
 */
class MessageSenderDeps(
    val db: LocalStorage,
    val keys: KeysRepository,
    val authManager: AuthManager,
    val firstMessageHandler: FirstMessageHandler
) {

    /** Keys of the chat: its own pair (chat id as owner), every member's public key, our private one. */
    fun saveKeys(payload: ChatCreationUserObjPayloadV2): Completable = keys.saveKeys(listOf(payload.toChatWithKeys()))

    /**
     * A chat created on the server (live or from a sync page): keys, chat row, its notice, then the
     * messages that waited for it.
     */
    fun applyChatCreation(eventId: String, payload: ChatCreationUserObjPayloadV2, messages: ServerApi): Completable =
        saveKeys(payload)
            .andThen(db.saveChat(payload))
            .andThen(saveChatCreateMessage(eventId, payload, messages))

    /**
     * The row that opens the chat in its message list, under the creation event's id: the
     * secured-chat notice of a private chat, "chat created" in a group. The messages that waited
     * for the chat's keys go out after it.
     */
    fun saveChatCreateMessage(eventId: String, payload: ChatCreationUserObjPayloadV2, messages: ServerApi): Completable {
        val chatId = payload.id ?: return Completable.complete()
        val isPrivate = payload.type == PRIVATE_CHAT
        // A group's notice names the group and its creator (as the message list reads it).
        val options = if (isPrivate) null else {
            val creator = payload.participants?.firstOrNull { it.userId == payload.createdBy }
            Gson().toJson(
                CreateChatMessageOptions(
                    payload.name ?: "",
                    UserDbEntity(payload.createdBy ?: "", "", creator?.userName ?: "", creator?.name, null, null, false, null, false)
                )
            )
        }
        val notice = ChatMessagesDbEntity(
            id = eventId,
            chatId = chatId,
            userId = payload.createdBy ?: "",
            type = if (isPrivate) SyncAction.SecuredChat.code else SyncAction.ChatCreated.code,
            isForwarded = false,
            isEdited = false,
            isDeleted = false,
            createdAt = payload.createdAt,
            status = SentStatus.code,
            unreadCount = 0,
            options = options,
            messageContentStatus = 0
        )
        return messages.insertMessage(notice)
            .andThen(Completable.fromAction { firstMessageHandler.onChatCreated(chatId) })
    }

    companion object {
        const val PRIVATE_CHAT = 1
    }
}
