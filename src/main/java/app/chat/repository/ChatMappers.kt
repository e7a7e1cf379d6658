/*
 * Converts chat, message, member, user, avatar and contact data between server payloads or
 * responses, database rows and domain entities, each as a single-step extension function that Java
 * reaches as static methods of ChatMappers. Missing ids, paths and names mostly become empty
 * strings rather than nulls, while a details row without its chat row fails at once. Private chat
 * ids and member row ids are built only from user and chat ids, so the same inputs always give the
 * same keys.
 */
@file:JvmName("ChatMappers")

package app.chat.repository

import android.content.Context
import app.chat.payload.AvatarPayload
import app.chat.payload.ChatCreationUserObjPayload
import app.chat.payload.ChatParticipant
import app.chat.router.SyncAction
import app.data.model.AvatarDbEntity
import app.data.model.ChatDetailsDbEntity
import app.data.model.ChatMessagesDbEntity
import app.data.model.ChatParticipantsDbEntity
import app.data.model.ChatsDbEntity
import app.data.model.ContactDbEntity
import app.data.model.ReadStatus
import app.data.model.UserDbEntity
import app.domain.entity.AttachedImage
import app.domain.entity.Avatar
import app.domain.entity.ChatBundle
import app.domain.entity.ChatEntity
import app.domain.entity.ChatUnreadDomainEntity
import app.domain.entity.ContactDomainEntity
import app.domain.entity.MessageDomainEntity
import app.domain.entity.ParticipantDomainEntity
import app.domain.entity.UserDomainEntity
import app.message.options.TextMessageOptions
import app.ui.util.Optional
import app.upload.response.ImageUploadResponse
import app.user.response.AvatarResponse
import app.user.response.UserResponse
import com.google.gson.Gson
import io.reactivex.Single

// The conversions between the chat repositories' payloads, rows and domain entities.

/** A private chat's id: both members' ids in sorted order, so either side builds the same one. */
fun buildPrivateChatId(vararg userIds: String): String = userIds.sorted().joinToString("_")

/**
 * Wraps the receiver in an Optional inside a Single that succeeds at once, for chains that expect
 * Single<Optional<T>>.
 */
fun <T> T.asOptionalSingle(): Single<Optional<T>> = Single.just(Optional.of(this))

fun AvatarDbEntity.toAvatarDomainEntity() = Avatar(avatarId, avatarSmallPath, avatarMediumPath, avatarOriginalPath)

fun Avatar.toAvatarDbEntity() = AvatarDbEntity(id, smallPath, mediumPath, originalPath)

/**
 * Every missing avatar field becomes an empty string, so the payload carries no nulls for them.
 */
fun Avatar.toAvatarPayload() = AvatarPayload(id ?: "", smallPath ?: "", mediumPath ?: "", originalPath ?: "")

fun AvatarPayload.toAvatarDbEntity() = AvatarDbEntity(avatarId, smallPath, mediumPath, originalPath)

fun AvatarResponse.toAvatarDomainEntity() = Avatar(id, path?.small, path?.medium, path?.original)

/**
 * The thumbnail falls back to the original path, then to empty; with no thumb but an original
 * path, both fields hold the original.
 */
fun ImageUploadResponse.toAttachedImageDomainEntity() = AttachedImage(path?.thumb ?: path?.original ?: "", path?.original ?: "")

/**
 * Arguments are positional and must follow ChatEntity's constructor order; the row's isEncrypted
 * flag is not carried over.
 */
fun ChatsDbEntity.toChatDomainEntity(): ChatEntity = ChatEntity(
    id, name, participantsCount, createdAt, updatedAt, avatarDbEntity?.toAvatarDomainEntity(), type, description,
    createdBy, isMuted, otherUserId, isDeleted, isLocalDeleted
)

/**
 * A chat row as stored from its creation payload. A private chat (type 1) names the other member
 * in otherUserId; it takes that member's name and avatar later (ChatRepository.prepareChat).
 */
fun ChatCreationUserObjPayload.toChatDbEntity(currentUserId: String) = ChatsDbEntity(
    id = id,
    name = name ?: "",
    participantsCount = participants.size,
    isEncrypted = true,
    createdAt = createdAt,
    type = type,
    updatedAt = createdAt,
    avatarDbEntity = avatar?.toAvatarDbEntity(),
    description = description,
    createdBy = createdBy,
    isMuted = false,
    otherUserId = if (type == 1) participants.firstOrNull { it.userId != currentUserId }?.userId else null,
    isDeleted = false,
    isLocalDeleted = false
)

/**
 * One member row per payload participant, keyed "chatId_userId", so the same member of the same
 * chat always gets the same row id.
 */
fun ChatCreationUserObjPayload.toParticipantDbEntities() = participants.map {
    // Only the chat's creator is marked as initiator, and every row starts with status 0.
    ChatParticipantsDbEntity(
        chatId = id,
        userId = it.userId,
        name = it.name,
        userName = it.userName,
        createdAt = createdAt,
        isInitiator = it.userId == createdBy,
        status = 0,
        id = "${id}_${it.userId}"
    )
}

/**
 * Carries only the id, name and user name of the member.
 */
fun ParticipantDomainEntity.toChatParticipant() = ChatParticipant(id, name, userName)

/**
 * A chat with its messages, members and unread counter. A text message's text is taken out of
 * its options; other types have none.
 */
fun ChatDetailsDbEntity.toChatBundle(context: Context, gson: Gson, currentUserId: String) = ChatBundle(
    requireNotNull(chat) { "Chat details without a chat row (${context.packageName})" }.toChatDomainEntity(),
    messages.map { it.toMessageDomainEntity(gson) },
    participants.map { ParticipantDomainEntity(id = it.userId, name = it.name, userName = it.userName) },
    unread.firstOrNull()?.let { ChatUnreadDomainEntity(it.chatId, it.unread) }
)

/**
 * isRead holds whenever status is at least ReadStatus.code, so any later status also counts as
 * read; the row's unreadCount is passed on as replyCount.
 */
private fun ChatMessagesDbEntity.toMessageDomainEntity(gson: Gson) = MessageDomainEntity(
    id = id,
    chatId = chatId,
    userId = userId,
    messageText = if (type == SyncAction.Text.code) {
        // Options that fail to parse as TextMessageOptions, or hold no message, give null text
        // instead of an exception.
        options?.let { runCatching { gson.fromJson(it, TextMessageOptions::class.java)?.message }.getOrNull() }
    } else {
        null
    },
    createdAt = createdAt,
    type = type,
    isEdited = isEdited,
    isDeleted = isDeleted,
    isRead = status >= ReadStatus.code,
    status = status,
    replyCount = unreadCount,
    options = options
)

/**
 * The display name under the name the repositories call it by.
 */
fun UserDomainEntity.fullName(): String = getDisplayName()

/**
 * Positional: the row's avatar is converted in place, and the remaining values keep
 * UserDomainEntity's order.
 */
fun UserDbEntity.toUserDomainEntity() = UserDomainEntity(
    id, phoneNumber, userName, name, contactName, bio, avatarDbEntity?.toAvatarDomainEntity(), deleted, isInContacts
)

/**
 * A missing id, phone number or user name becomes empty; contactName is always null and
 * isInContacts always false here.
 */
fun UserResponse.toUserDomainEntity() = UserDomainEntity(
    id ?: "", phoneNumber ?: "", userName ?: "", name, null, bio, avatar?.toAvatarDomainEntity(), deleted, false
)

/**
 * UserDbEntity takes deleted before the avatar, unlike UserDomainEntity; the avatar row is built
 * straight from the response paths.
 */
fun UserResponse.toUserDbEntity() = UserDbEntity(
    id ?: "", phoneNumber ?: "", userName ?: "", name, null, bio, deleted,
    avatar?.let { AvatarDbEntity(it.id, it.path?.small, it.path?.medium, it.path?.original) }, false
)

/** What a chat's member row knows of the user, when nothing better is at hand. */
fun ChatParticipantsDbEntity.toUserDomainEntity() = UserDomainEntity(
    userId, "", userName, name, null, null, null, false, false
)

/**
 * Passes the contact's name, phones, emails and photo across unchanged.
 */
fun ContactDbEntity.toContactDomainEntity() = ContactDomainEntity(name, phones, emails, photo)
