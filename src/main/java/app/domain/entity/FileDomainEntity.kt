/*
 * Describes a file by type and path; thumbPath, name and size are mutable and default to empty or
 * zero.
 */
package app.domain.entity

class FileDomainEntity(
    var fileType: FileType,
    var path: String,
    var thumbPath: String = "",
    var name: String = "",
    var size: Long = 0
)
