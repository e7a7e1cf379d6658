@file:JvmName("PayloadMappers")

package app.chat.payload

import app.chat.keys.ChatWithKeysDto
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * A message_send payload read field by field: its options come as the sender's encrypted text,
 * or as a JSON object when the server wrote the message itself (a call), which is kept as its
 * JSON text. Missing message_id, chat_id or message_type fail like a malformed event.
 */
fun JsonObject.parseSendMessageManually(): MessageSendPayload {
    val type = get("message_type").asInt
    return MessageSendPayload(
        id = get("message_id").asString,
        messageType = type,
        originalMessageType = text("original_message_type")?.toIntOrNull() ?: type,
        senderId = text("sender_id"),
        chatId = get("chat_id").asString,
        createdAt = text("created_at")?.toLongOrNull() ?: 0L,
        unreadCount = text("unread")?.toIntOrNull(),
        options = get("options")?.let { if (it.isJsonObject) it.toString() else it.orNull()?.asString },
        isForwarded = text("is_forwarded")?.toBoolean() ?: false
    )
}

private fun JsonObject.text(key: String): String? = get(key)?.orNull()?.asString

private fun JsonElement.orNull(): JsonElement? = takeUnless { it.isJsonNull }

/** The chat as the local store keeps it: the created chat without its keys. */
fun ChatCreationUserObjPayloadV2.toUserObjPayload() = ChatCreationUserObjPayload(
    name, id ?: "", description, participants.orEmpty(), createdAt, type, avatarId, avatar, createdBy
)

/** The keys that came with a created chat, as KeysRepository stores them. */
fun ChatCreationUserObjPayloadV2.toChatWithKeys() = ChatWithKeysDto(id ?: "", keys.orEmpty())
