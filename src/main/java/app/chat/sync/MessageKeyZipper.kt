/*
 * Combines a message with two looked-up keys. The public half of the chat key and the private half
 * of the sender key go into one MessageWithKeys for encryption.
 */
package app.chat.sync

import app.data.model.ChatMessagesDbEntity
import app.domain.entity.KeyDomainEntity
import io.reactivex.functions.BiFunction

internal class MessageKeyZipper(
    private val message: ChatMessagesDbEntity
) : BiFunction<KeyDomainEntity, KeyDomainEntity, MessageWithKeys> {
    override fun apply(chatKey: KeyDomainEntity, senderKey: KeyDomainEntity): MessageWithKeys =
        MessageWithKeys(
            message = message,
            chatPublicKey = chatKey.publicKey,
            senderPrivateKey = senderKey.privateKey
        )
}
