/*
 * Gson body naming, by message_id, a message that was delivered.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class MessageDeliveredPayload(
    @SerializedName("message_id")
    val messageId: String
)
