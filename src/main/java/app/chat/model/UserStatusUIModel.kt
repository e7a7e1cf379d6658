/*
 * Carries a user's online state, last-seen time if known, and hiding flag.
 */
package app.chat.model

data class UserStatusUIModel(
    val userId: String,
    @JvmField
    val lastSeen: Long?,
    @JvmField
    val isOnline: Boolean,
    @JvmField
    val isCurrentUserLastSeenStatusHidden: Boolean
)
