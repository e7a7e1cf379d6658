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
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Mixes b writes with u, Maybe and h reads; JsonObject comes from Gson.
 */
interface ServerApi {
    fun deleteItem(item: String): Completable
    fun saveRecord(record: ChatMessagesDbEntity): Completable
    fun setSettings(userId: String, type: RemoveUserFromChatPayload): Completable
    fun updateUsers(value: List<MessageSendPayload>, propName: EntityType): Completable
    fun deleteUsers(filter: List<String>): Completable
    fun fetchItems(id: String): Maybe<Long>
    fun deleteAction(type: TransactionalMessage): Completable
    fun deleteContacts(userId: List<MessageEditPayload>): Completable
    fun saveContact(type: MessageEditPayload): Completable
    fun updateCategories(chatIds: List<String>, type: Int): Completable
    fun updateSettings(userId: String, type: RemoveUserFromChatPayload): Completable
    fun saveAction(chatId: TransactionalMessage): Completable
    fun updateAvatar(chatId: String, avatar: AddUserToChatUserObjPayload): Completable
    fun updateUserWithMeta(user: MessageSendPayload, type: EntityType): Completable
    fun updateProfileInfo(userIds: String, name: EntityType): Completable
    /**
     * Returns a MessageSendPayload, unlike the other writes that return b.
     */
    fun createUser(user: MessageSendPayload): Single<MessageSendPayload>
    fun blockUsers(userId: List<String>): Completable
    fun fetchRecord(id: String): Single<ChatMessagesDbEntity>
    /**
     * Yields a raw Gson JsonObject, so callers read fields themselves.
     */
    fun fetchRawJson(result: String): Maybe<JsonObject>
    fun fetchContact(query: MessageEditPayload): Single<MessageEditPayload>
    /**
     * Sends the JsonObject as given, with no typed payload in between.
     */
    fun patchUser(userId: String, patch: JsonObject): Completable
    fun fetchUserWithMeta(phones: MessageSendPayload, type: EntityType): Single<MessageSendPayload>
    /**
     * query is a Long here, while observeItems takes an Int.
     */
    fun observeItemsSince(result: String, query: Long): Flowable<List<MessageDTO>>
    fun observeItems(result: String, query: Int): Flowable<List<MessageDTO>>
    fun fetchUserList(userId: String): Single<List<UserDomainEntity>>
    fun searchItems(userIds: String, type: String): Single<List<MessageDTO>>
}
