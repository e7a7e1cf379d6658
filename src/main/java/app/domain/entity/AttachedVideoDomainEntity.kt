package app.domain.entity

/**
 * videoSize is a required Long, unlike the nullable size on attached files.
 */
data class AttachedVideoDomainEntity(
    val video: String,
    val thumb: String,
    val videoSize: Long
)

/**
 * The name the upload workers and the chat repository use for the same attachment.
 */
typealias AttachedVideo = AttachedVideoDomainEntity
