/*
 * Zip step that joins one fixed message with two looked-up keys into a MessageWithKeysDto.
 */
package app.chat.sync

import app.data.model.ChatMessagesDbEntity
import app.domain.entity.KeyDomainEntity
import io.reactivex.functions.BiFunction

class MessageKeyCombiner(val message: ChatMessagesDbEntity) :
    BiFunction<KeyDomainEntity, KeyDomainEntity, MessageWithKeysDto> {

    override fun apply(chatKey: KeyDomainEntity, senderKey: KeyDomainEntity): MessageWithKeysDto {
        // Only the chat key's public part and the sender key's private part are kept; the other
        // halves are dropped.
        return MessageWithKeysDto(message, chatKey.publicKey, senderKey.privateKey)
    }
}
