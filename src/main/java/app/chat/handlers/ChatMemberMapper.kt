package app.chat.handlers

import app.domain.entity.ParticipantDomainEntity
import app.domain.entity.UserDomainEntity

/**
 * A chat member as the chat screen's participant handlers take it: what the member row knows of
 * the user (no phone, bio or avatar there).
 */
internal fun ParticipantDomainEntity.toChatMember() = UserDomainEntity(
    id = id,
    phoneNumber = "",
    userName = userName,
    name = name,
    contactName = contactName,
    bio = null,
    avatar = null,
    deleted = isDeleted == true,
    isInContacts = false
)
