/*
 * Gson model pairing an id with a key string, both nullable and defaulting to null.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class KeyEntity(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("key")
    var key: String? = null,
)
