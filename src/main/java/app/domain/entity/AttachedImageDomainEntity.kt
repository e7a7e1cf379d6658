package app.domain.entity

/**
 * Both thumb and original are required, non-null strings.
 */
data class AttachedImageDomainEntity(
    val thumb: String,
    val original: String
)
