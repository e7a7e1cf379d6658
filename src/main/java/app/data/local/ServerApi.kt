package app.data.local

import app.chat.payload.AddUserToChatUserObjPayload
import app.chat.payload.MessageEditPayload
import app.chat.payload.MessageSendPayload
import app.chat.payload.RemoveUserFromChatPayload
import app.data.model.ChatMessagesDbEntity
import app.data.model.EntityType
import app.domain.entity.MessageDTO
import app.domain.entity.UserDomainEntity
import app.messaging.model.TransactionalMessage
import com.google.gson.JsonObject
import s2.b.b
import s2.b.h
import s2.b.l
import s2.b.u

/**
 * Mixes b writes with u, l and h reads; JsonObject comes from Gson.
 */
interface ServerApi {
    fun deleteItem(item: String): b
    fun saveRecord(record: ChatMessagesDbEntity): b
    fun setSettings(userId: String, type: RemoveUserFromChatPayload): b
    fun updateUsers(value: List<MessageSendPayload>, propName: EntityType): b
    fun deleteUsers(filter: List<String>): b
    fun fetchItems(id: String): l<Long>
    fun deleteAction(type: TransactionalMessage): b
    fun deleteContacts(userId: List<MessageEditPayload>): b
    fun saveContact(type: MessageEditPayload): b
    fun updateCategories(chatIds: List<String>, type: Int): b
    fun updateSettings(userId: String, type: RemoveUserFromChatPayload): b
    fun saveAction(chatId: TransactionalMessage): b
    fun updateAvatar(chatId: String, avatar: AddUserToChatUserObjPayload): b
    fun updateUserWithMeta(user: MessageSendPayload, type: EntityType): b
    fun updateProfileInfo(userIds: String, name: EntityType): b
    /**
     * Returns a MessageSendPayload, unlike the other writes that return b.
     */
    fun createUser(user: MessageSendPayload): u<MessageSendPayload>
    fun blockUsers(userId: List<String>): b
    fun fetchRecord(id: String): u<ChatMessagesDbEntity>
    /**
     * Yields a raw Gson JsonObject, so callers read fields themselves.
     */
    fun fetchRawJson(result: String): l<JsonObject>
    fun fetchContact(query: MessageEditPayload): u<MessageEditPayload>
    /**
     * Sends the JsonObject as given, with no typed payload in between.
     */
    fun patchUser(userId: String, patch: JsonObject): b
    fun fetchUserWithMeta(phones: MessageSendPayload, type: EntityType): u<MessageSendPayload>
    /**
     * query is a Long here, while observeItems takes an Int.
     */
    fun observeItemsSince(result: String, query: Long): h<List<MessageDTO>>
    fun observeItems(result: String, query: Int): h<List<MessageDTO>>
    fun fetchUserList(userId: String): u<List<UserDomainEntity>>
    fun searchItems(userIds: String, type: String): u<List<MessageDTO>>
}
