/*
 * Pairs a chat ID with its key payloads, as KeysRepository.saveKeys receives them.
 */
package app.chat.keys

import app.chat.payload.KeysPayload

data class ChatWithKeysDto(
    val chatId: String,
    val keys: List<KeysPayload>
)
