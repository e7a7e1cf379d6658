/*
 * Gson body reporting that a message's content was viewed, with a viewing timestamp.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class MessageContentViewedPayload(
    @SerializedName("message_id")
    var messageId: String?,
    @SerializedName("viewed_at_ts")
    var viewedAt: Long
)
