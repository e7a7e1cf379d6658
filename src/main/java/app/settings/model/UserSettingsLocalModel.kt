/*
 * Immutable local settings value that records whether the last-seen status is hidden.
 */
package app.settings.model

data class UserSettingsLocalModel(
    val isLastSeenStatusHidden: Boolean
)
