/*
 * Declares hex-string message encryption and decryption between a sender's key pair and a chat's
 * key pair.
 */
package app.crypto

interface MessageCipher {
    fun decrypt(message: String, senderPublicKey: String, chatPrivateKey: String): String
    fun encrypt(message: String, chatPublicKey: String, senderPrivateKey: String): String
}
