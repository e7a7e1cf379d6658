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
     * Computed from type on each read; only type 1 counts as a group.
     */
    val isGroup: Boolean
        get() = type == 1
}
