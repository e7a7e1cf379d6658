/*
 * Bundles a reply_message string with a nested MessageSendPayload under the Gson keys
 * reply_message and message.
 */
package app.message.options

import app.chat.payload.MessageSendPayload
import com.google.gson.annotations.SerializedName

data class ReplyMessageOptions(
    @SerializedName("reply_message") val replyMessage: String,
    @SerializedName("message") val message: MessageSendPayload
) : MessageOptions
