/*
 * Gson-mapped record pairing an owner's id and numeric type with its public and private KeyEntity
 * values.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class KeysPayload(
    @field:SerializedName("owner_id")
    var id: String?,
    @field:SerializedName("owner_type")
    var type: Int,
    @field:SerializedName("public")
    var publicKey: KeyEntity?,
    @field:SerializedName("private")
    var privateKey: KeyEntity?
)
