/*
 * Holds a key record: id, numeric owner type, public key and an optional private key.
 */
package app.domain.entity

data class KeyDomainEntity(
    val id: String,
    val ownerType: Int,
    val publicKey: String,
    val privateKey: String?
)
