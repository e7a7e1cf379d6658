package app.domain.entity

data class ChatDomainEntity(
    val id: String,
    val name: String,
    val participantsCount: Int,
    val createdAt: Long,
    val updatedAt: Long,
    val avatar: AvatarDomainEntity?,
    val type: Int,
    val description: String?,
    val createdBy: String?,
    val isMuted: Boolean,
    val otherUserId: String?,
    val isDeleted: Boolean,
    val isLocalDeleted: Boolean
) {
    /**
     * Computed from type on each read: type 1 is a private chat (as the server and
     * ChatRepository.createChat number them), any other a group.
     */
    val isGroup: Boolean
        get() = type != 1
}

/**
 * The name the chat repositories and view models use for the same chat.
 */
typealias ChatEntity = ChatDomainEntity
