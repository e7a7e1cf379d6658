/*
 * Gson body for a message sent to a chat: ids, current and original message types, sender,
 * creation time, unread count, options and a forwarded flag.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so each must be passed when building one; options is the only var.
 */
data class MessageSendPayload(

    @field:SerializedName("message_id")
    val id: String,
    @field:SerializedName("message_type")
    val messageType: Int,

    @field:SerializedName("original_message_type")
    val originalMessageType: Int,

    @field:SerializedName("sender_id")
    val senderId: String?,
    @field:SerializedName("chat_id")
    val chatId: String,
    @field:SerializedName("created_at")
    val createdAt: Long,

    @field:SerializedName("unread")
    val unreadCount: Int?,

    @field:SerializedName("options")
    var options: String?,

    @field:SerializedName("is_forwarded")
    val isForwarded: Boolean
)
