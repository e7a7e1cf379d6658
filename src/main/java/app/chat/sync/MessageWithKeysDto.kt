/*
 * Holds a message with the chat public key and the optional sender private key.
 */
package app.chat.sync

import app.data.model.ChatMessagesDbEntity

data class MessageWithKeysDto(
    val message: ChatMessagesDbEntity,
    val chatPublicKey: String,
    val senderPrivateKey: String?
)
