package app.domain.entity

/**
 * Both thumb and original are required, non-null strings.
 */
data class AttachedImageDomainEntity(
    val thumb: String,
    val original: String
)

/**
 * The name the upload workers and the chat repository use for the same attachment.
 */
typealias AttachedImage = AttachedImageDomainEntity
