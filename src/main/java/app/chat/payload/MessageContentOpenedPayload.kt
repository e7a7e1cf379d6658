/*
 * Gson body naming, by message_id, a message whose content was opened.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class MessageContentOpenedPayload(
    @SerializedName("message_id")
    val messageId: String
)
