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
