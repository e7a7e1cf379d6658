package app.chat.handlers

import app.domain.entity.UserDomainEntity

// Maps a participant to its display name.
object AuthorIdMapper : (UserDomainEntity) -> String {
    /**
     * Returns the stored display name unchanged, with no placeholder for deleted participants.
     */
    override fun invoke(participant: UserDomainEntity): String =
        participant.getDisplayName()
}
