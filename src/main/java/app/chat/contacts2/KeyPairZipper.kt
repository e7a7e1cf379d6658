/*
 * Combines the chat's key and the sender's key into a pair holding the chat public key and the
 * sender private key.
 */
package app.chat.contacts2

import app.domain.entity.KeyDomainEntity
import io.reactivex.functions.BiFunction

object KeyPairZipper : BiFunction<KeyDomainEntity, KeyDomainEntity, Pair<String?, String?>> {
    override fun apply(
        chatKey: KeyDomainEntity,
        senderKey: KeyDomainEntity
    ): Pair<String?, String?> = chatKey.publicKey to senderKey.privateKey
}
