/*
 * Pairs a message with the chat key's public half and the sender key's private half, as the
 * combiner for Maybe.zip in UploadMessageRequestMapper.
 */
package app.chat.sync

import app.data.model.ChatMessagesDbEntity
import app.domain.entity.KeyDomainEntity
import io.reactivex.functions.BiFunction

class MessageWithKeysCombiner(private val message: ChatMessagesDbEntity) : BiFunction<KeyDomainEntity, KeyDomainEntity, MessageWithKeys> {
	override fun apply(chatKey: KeyDomainEntity, senderKey: KeyDomainEntity): MessageWithKeys {
		return MessageWithKeys(message, chatKey.publicKey, senderKey.privateKey)
	}
}
