package app.domain.entity

/**
 * Avatar info
 */
data class AvatarDomainEntity(
    val id: String?,
    val smallPath: String?,
    val mediumPath: String?,
    val originalPath: String?
)

/**
 * The name the user, chat and repository classes use for the same avatar info.
 */
typealias Avatar = AvatarDomainEntity
