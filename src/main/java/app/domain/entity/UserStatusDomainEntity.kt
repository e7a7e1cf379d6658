/*
 * Holds a user's presence; lastSeen may be null, and the hidden flag is mutable.
 */
package app.domain.entity

data class UserStatusDomainEntity(
    val userId: String,
    val lastSeen: Long?,
    val isOnline: Boolean,
    var isCurrentUserLastSeenStatusHidden: Boolean = false
)
