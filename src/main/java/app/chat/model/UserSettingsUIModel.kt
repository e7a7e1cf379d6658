/*
 * Holds whether the user hides their last-seen status.
 */
package app.chat.model

data class UserSettingsUIModel(
    val isLastSeenStatusHidden: Boolean
)
