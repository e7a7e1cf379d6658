/*
 * Holds one user setting: whether their last-seen status is hidden.
 */
package app.domain.entity

data class UserSettingsDomainEntity(
    val isLastSeenStatusHidden: Boolean
)
