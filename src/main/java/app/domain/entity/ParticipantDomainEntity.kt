/*
 * Describes a chat participant; contactName and isDeleted are mutable and default to null.
 */
package app.domain.entity

data class ParticipantDomainEntity (
    val id: String,
    var contactName: String? = null,
    val name: String?,
    val userName: String,
    var isDeleted: Boolean? = null
)
