/*
 * Maps domain entities and message DTOs to UI models, and participant UI models back to
 * participant domain entities. Most functions copy fields one to one. toChatUIModel takes the last
 * message and unread count from its caller, and toChatMessage parses type-specific options through
 * parseMessageOptions with Gson. toChatMessages builds a chat's message list: it converts each DTO
 * with its author's display name, drops option messages whose options are null, aligns and unwraps
 * forwarded messages, fills in reply author names, and sorts the result newest first.
 */
package app.chat.model

import app.chat.router.ForwardedMessage
import app.chat.router.OptionsMessage
import app.domain.entity.Avatar
import app.domain.entity.ChatEntity
import app.domain.entity.ContactDomainEntity
import app.domain.entity.MessageDTO
import app.domain.entity.ParticipantDomainEntity
import app.domain.entity.UserDomainEntity
import app.message.options.ForwardedMessageOptions
import app.message.options.ReplyMessageOptions
import app.util.parseMessageOptions
import com.google.gson.Gson

fun ContactDomainEntity.toContactUIModel(): ContactUIModel {
    return ContactUIModel(
        name = this.name,
        phones = this.phones,
        emails = this.emails,
        photo = this.photo
    )
}

fun UserDomainEntity.toUserUIModel(): UserUIModel {
    return UserUIModel(
        id = this.id,
        userName = this.userName,
        phone = this.phoneNumber,
        name = this.name,
        contactName = this.contactName,
        bio = this.bio,
        avatar = this.avatar?.toAvatarUIModel(),
        isDeleted = this.deleted,
        isInContacts = this.isInContacts
    )
}

fun Avatar.toAvatarUIModel(): AvatarUIModel {
    return AvatarUIModel(
        smallPath = this.smallPath,
        mediumPath = this.mediumPath,
        originalPath = this.originalPath
    )
}

fun ChatEntity.toChatUIModel(
    lastMsgDTO: LastMessageDTO?,
    unreadCount: Int
): ChatUIModel {
    return ChatUIModel(
        id = this.id,
        name = this.name,
        participantsCount = this.participantsCount,
        avatar = this.avatar?.toAvatarUIModel(),
        lastMsgDTO = lastMsgDTO,
        unreadCount = unreadCount,

        description = this.description,
        createdBy = this.createdBy,
        isMuted = this.isMuted,

        isOneToOne = this.type == 1,
        isDeleted = this.isDeleted,
        anotherUserId = this.otherUserId
    )
}

fun UserUIModel.toParticipantUiModel(): ParticipantUIModel {
    return ParticipantUIModel(
        id = id,
        contactName = contactName,
        userName = userName,
        name = name
    )
}

fun MessageDTO.toChatMessage(
    gson: Gson,
    authorName: String
): ChatMessage {
    val messageType = this.type
    // serviceText starts empty, and version becomes contentOpenedState. Fields not passed here
    // keep ChatMessage's defaults; toChatMessages fills the reply author name later.
    return ChatMessage(
        messageId = this.messageId,
        authorId = this.authorId,
        chatId = this.chatId,
        time = this.createdAt,
        type = messageType,

        isOwnMessage = this.isOwnMessage,
        isForwarded = this.isForwarded,
        isEdited = this.isEdited,
        isDeleted = this.isDeleted,

        status = this.status,
        options = parseMessageOptions(
            gson,
            messageType,
            this.options
        ),

        authorDisplayName = authorName,
        serviceText = "",
        contentOpenedState = this.version,
    )
}

fun UserUIModel.toParticipantDomainEntity(): ParticipantDomainEntity {
    return ParticipantDomainEntity(
        id = this.id,
        contactName = this.contactName,
        name = this.name,
        userName = this.userName
    )
}

fun ParticipantUIModel.toParticipantDomainEntity(): ParticipantDomainEntity {
    return ParticipantDomainEntity(
        id = this.id,
        contactName = this.contactName,
        name = this.name,
        userName = this.userName
    )
}

/**
 * Only the id and the three name fields are kept; phone, bio, avatar and flags are dropped.
 */
fun UserDomainEntity.toParticipantUIModel(): ParticipantUIModel {
    return ParticipantUIModel(
        id = this.id,
        contactName = this.contactName,
        userName = this.userName,
        name = this.name
    )
}

fun List<MessageDTO>.toChatMessages(
    gson: Gson,
    authors: Map<String, ParticipantUIModel>
): List<ChatMessage> {
    // A message whose author is missing from the map gets an empty display name rather than
    // failing.
    return map { message ->
        message.toChatMessage(
            gson,
            authorName = authors[message.authorId]?.displayName ?: ""
        )
    }
        .filter {
            // An options-type message is kept only if its options parsed to a non-null value; all
            // other types pass regardless.
            it.type != OptionsMessage.Type.ID || it.options != null
        }
        .let {
            // Returns early on an empty list, so the forwarded-message work below never runs on
            // empty input.
            if (it.isEmpty()) {
                return@let emptyList()
            }

            // Forwarded messages of one sequence get the time of the first one, shifted by their index in the sequence
            val collapsedMessages =
                it.filter { it.type == ForwardedMessage.Type.ID }
                    .filter { it.options is ForwardedMessageOptions }
                    .fold(
                        mutableListOf<ChatMessage>(), { acc, message ->
                            val sequenceId =
                                (message.options as ForwardedMessageOptions).sequenceId
                            // The anchor is the first message of a sequence in list order, not the
                            // one with the lowest index. A later message gets the anchor's time
                            // plus the difference of their indexes: anchor time 1000 with index 2,
                            // and a message with index 5, gives 1003; index 0 gives 998.
                            acc.firstOrNull {
                                (it.options as ForwardedMessageOptions).sequenceId == sequenceId
                            }?.let { existingMessage ->
                                val time =
                                    existingMessage.time + message.options.indexInSequence -
                                            (existingMessage.options as ForwardedMessageOptions).indexInSequence
                                // A new ChatMessage is built so the input message keeps its own
                                // time.
                                acc.add(
                                    ChatMessage(
                                        messageId = message.messageId,
                                        authorId = message.authorId,
                                        chatId = message.chatId,
                                        time = time,
                                        type = message.type,
                                        isOwnMessage = message.isOwnMessage,
                                        isForwarded = message.isForwarded,
                                        isEdited = message.isEdited,
                                        isDeleted = message.isDeleted,
                                        status = message.status,
                                        options = message.options,
                                        authorDisplayName = message.authorDisplayName,
                                        originalMessageAuthorDisplayName = message.originalMessageAuthorDisplayName,
                                        serviceText = message.serviceText,
                                        progress = message.progress,
                                        playbackPosition = message.playbackPosition,
                                        contentOpenedState = message.contentOpenedState,
                                    )
                                )
                            } ?: acc.add(message)
                            // Every forwarded message stays in the list; only times change,
                            // nothing is merged or removed.
                            acc
                        })
                    .map {
                        // Unwraps the forwarded payload. Type and options come from the inner
                        // message, isForwarded is forced true and isEdited false.
                        // originalMessageAuthorDisplayName and playbackPosition are not copied, so
                        // they take ChatMessage's defaults.
                        val options = it.options as ForwardedMessageOptions
                        ChatMessage(
                            messageId = it.messageId,
                            authorId = it.authorId,
                            chatId = it.chatId,
                            time = it.time,
                            type = options.message.messageType,
                            isOwnMessage = it.isOwnMessage,
                            isForwarded = true,
                            isEdited = false,
                            isDeleted = it.isDeleted,
                            status = it.status,
                            options = parseMessageOptions(
                                gson,
                                options.message.messageType,
                                options.message.options
                            ),
                            authorDisplayName = it.authorDisplayName,
                            serviceText = it.serviceText,
                            progress = it.progress,
                            contentOpenedState = it.contentOpenedState,
                        )
                    }

            (collapsedMessages + it.filter { it.type != ForwardedMessage.Type.ID })
                .map {
                    // Sets the name of the quoted message's sender in place, or an empty string if
                    // that sender is not among the authors. This also covers forwarded messages
                    // whose inner type is a reply.
                    if (it.options is ReplyMessageOptions) {
                        it.originalMessageAuthorDisplayName =
                            authors[it.options.message.senderId]?.displayName
                                ?: ""
                    }
                    it
                }
                // Newest first
                .sortedWith { l, r ->
                    val (first, second) = r to l
                    // Swapping l and r gives descending time. sortedWith is stable, so at equal
                    // times forwarded messages stay ahead of the others.
                    return@sortedWith compareValues(first.time, second.time)
                }
        }
}
