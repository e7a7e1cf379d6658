package app.data.local

import androidx.lifecycle.LiveData
import androidx.room.RxRoom
import app.account.session.AuthManager
import app.chat.data.repository.ChatDao
import app.chat.payload.AddUserToChatUserIdPayload
import app.chat.payload.AddUserToChatUserObjPayload
import app.chat.payload.RemoveUserFromChatPayload
import app.chat.repository.toAvatarDbEntity
import app.chat.repository.toUserDomainEntity
import app.chat.router.EventType
import app.data.model.ChatParticipantsDbEntity
import app.data.model.UserDbEntity
import app.domain.entity.ParticipantDomainEntity
import app.domain.entity.UserDomainEntity
import app.messaging.model.TransactionalMessage
import app.util.toJson
import com.evterex.data.db.AppDatabase
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.Callable

/**
 * The members of each chat as users, over the participants and users tables: a member whose user
 * row is stored comes as that user, any other as what the member row knows of them. Membership
 * edits of the current user are stored at once and queued as user_add / user_drop events; the same
 * events from the server are applied by saveContactUpdate and saveUserSettings.
 */
class LocalUserStore(
    private val chatDao: ChatDao,
    private val db: AppDatabase,
    private val gson: Gson,
    private val authManager: AuthManager
) : LocalUserSource {

    /** The chat's members, again after each change of its member rows or of a stored user. */
    override fun observeUsers(filter: String): LiveData<List<UserDomainEntity>> =
        db.invalidationTracker.createLiveData(OBSERVED_TABLES, false, Callable { loadChatUsers(filter) })

    override fun streamUsers(query: String): Flowable<List<UserDomainEntity>> =
        RxRoom.createFlowable(db, false, OBSERVED_TABLES, Callable { loadChatUsers(query) })

    override fun fetchUsers(userId: String): Single<List<UserDomainEntity>> =
        Single.fromCallable { loadChatUsers(userId) }

    /** The current user adds members to the chat. */
    override fun updateContacts(userId: String, flag: List<ParticipantDomainEntity>): Completable {
        val chatId = userId
        val event = TransactionalMessage.create(
            AddUserToChatUserIdPayload(chatId, flag.map { it.id }).toJson(gson),
            EventType.AddUserToChat
        )
        val now = System.currentTimeMillis()
        return Completable.fromAction {
            db.runInTransaction {
                chatDao.insertParticipants(flag.map { participantRow(chatId, it.id, it.name, it.userName, now) })
                updateMembersCount(chatId)
            }
        }.andThen(chatDao.savePendingEvent(event, chatId))
    }

    /** The current user drops these members from the chat. */
    override fun removeUsersFromChat(type: String, contactIds: List<String>): Completable {
        val chatId = type
        val payload = RemoveUserFromChatPayload(
            chatId, contactIds, System.currentTimeMillis(), authManager.getUserIdOrEmpty()
        )
        val event = TransactionalMessage.create(payload.toJson(gson), EventType.RemoveUserFromChat)
        return removeMembers(chatId, contactIds).andThen(chatDao.savePendingEvent(event, chatId))
    }

    /** The user leaves the member list of every chat. */
    override fun deleteUser(id: String): Completable =
        Completable.fromAction { db.participantDao().deleteByUserId(id) }

    /** Members were dropped from a group (user_drop event): their member rows go. */
    override fun saveUserSettings(type: RemoveUserFromChatPayload): Completable =
        removeMembers(type.chatId, type.participants)

    /**
     * Stores the user's profile. What only this device knows (the phone book name, whether they are
     * a contact, the phone number when the profile has none) is kept from the stored row.
     */
    override fun saveUser(type: UserDomainEntity): Completable =
        Completable.fromAction {
            db.runInTransaction {
                val stored = db.userDao().getUserById(type.id)
                db.userDao().insert(
                    UserDbEntity(
                        type.id,
                        type.phoneNumber.ifEmpty { stored?.phoneNumber ?: "" },
                        type.userName,
                        type.name,
                        type.contactName ?: stored?.contactName,
                        type.bio,
                        type.deleted,
                        type.avatar?.toAvatarDbEntity(),
                        type.isInContacts || stored?.isInContacts == true
                    )
                )
            }
        }

    /** Members joined a group (user_add event): they get member rows. */
    override fun saveContactUpdate(type: AddUserToChatUserObjPayload): Completable =
        Completable.fromAction {
            val addedAt = type.addedAt ?: System.currentTimeMillis()
            db.runInTransaction {
                chatDao.insertParticipants(
                    type.participants.map { participantRow(type.chatId, it.userId, it.name, it.userName, addedAt) }
                )
                updateMembersCount(type.chatId)
            }
        }

    /** Runs on the calling thread; members keep the order of their rows. */
    private fun loadChatUsers(chatId: String): List<UserDomainEntity> {
        val participants = chatDao.getParticipants(chatId).blockingGet().distinctBy { it.userId }
        if (participants.isEmpty()) {
            return emptyList()
        }
        val users = chatDao.getUsersByIds(participants.map { it.userId }).blockingGet().associateBy { it.id }
        return participants.map { users[it.userId]?.toUserDomainEntity() ?: it.toUserDomainEntity() }
    }

    private fun removeMembers(chatId: String, userIds: List<String>): Completable =
        Completable.fromAction {
            db.runInTransaction {
                userIds.forEach { db.participantDao().deleteParticipant(chatId, it) }
                updateMembersCount(chatId)
            }
        }

    /** The chat row's member count follows its member rows; a chat not stored is left alone. */
    private fun updateMembersCount(chatId: String) {
        val chat = chatDao.getChatById(chatId) ?: return
        val count = chatDao.getParticipants(chatId).blockingGet().distinctBy { it.userId }.size
        if (chat.participantsCount != count) {
            chatDao.updateChat(chat.copy(participantsCount = count))
        }
    }

    /** The row id is built as in ChatMappers.toParticipantDbEntities, so a member has one row per chat. */
    private fun participantRow(chatId: String, userId: String, name: String?, userName: String, createdAt: Long) =
        ChatParticipantsDbEntity(
            chatId = chatId,
            userId = userId,
            name = name,
            userName = userName,
            createdAt = createdAt,
            isInitiator = false,
            status = 0,
            id = "${chatId}_${userId}"
        )

    private companion object {
        val OBSERVED_TABLES = arrayOf("participants", "users")
    }
}
