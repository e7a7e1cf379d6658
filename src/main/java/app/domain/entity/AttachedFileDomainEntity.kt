package app.domain.entity

/**
 * Only path is required; name and size default to null.
 */
data class AttachedFileDomainEntity(
    val path: String,
    val name: String? = null,
    val size: Long? = null
)

/**
 * The name the upload workers and the chat repository use for the same attachment.
 */
typealias AttachedFile = AttachedFileDomainEntity
