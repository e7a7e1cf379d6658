/*
 * Encrypts and decrypts text with libsodium's public-key box (Curve25519, XSalsa20, Poly1305).
 * Messages travel as hex strings made of a 24-byte nonce followed by the authenticated cipher
 * text. encrypt draws a random nonce, boxes the zero-padded message with the recipient's public
 * key and the sender's private key, strips the leading zero bytes and prepends the nonce; decrypt
 * reverses each step. Keys arrive hex-encoded and must decode to 32 bytes, and a library failure
 * surfaces as a RuntimeException.
 */
package app.crypto

import timber.log.Timber
import org.libsodium.jni.NaCl
import org.libsodium.jni.SodiumJNI
import org.libsodium.jni.encoders.Encoder
import org.libsodium.jni.encoders.Hex
import org.libsodium.jni.crypto.Util
import java.util.Arrays

class SodiumMessageCipher : MessageCipher {
    private val hexEncoder: Hex = Encoder.HEX

    // messageHex = nonce(24).message
    override fun decrypt(message: String, senderPublicKey: String, chatPrivateKey: String): String {
        val rawMessage = hexEncoder.decode(message)
        // A decoded message shorter than 24 bytes makes this slice throw IndexOutOfBoundsException
        // before any key is checked.
        val nonce = rawMessage.slice(0..23).toByteArray()
        val cipherText = rawMessage.slice(24..rawMessage.size - 1).toByteArray()
        val senderPublicKeyBytes = hexEncoder.decode(senderPublicKey) // user2 pub key
        val chatPrivateKeyBytes = hexEncoder.decode(chatPrivateKey) // user priv

        Util.checkLength(chatPrivateKeyBytes, 32)
        Util.checkLength(senderPublicKeyBytes, 32)
        Util.checkLength(chatPrivateKeyBytes, 32)
        Util.checkLength(nonce, 24)
        // crypto_box_open expects the cipher text behind 16 zero bytes
        val paddedCipherText = ByteArray(cipherText.size + 16)
        Arrays.fill(paddedCipherText, 0.toByte())
        System.arraycopy(cipherText, 0, paddedCipherText, 16, cipherText.size)
        val decrypted = ByteArray(paddedCipherText.size)
        NaCl.sodium()
        // A non-zero return means the Poly1305 tag did not match, whether from a wrong key pair, a
        // wrong nonce or altered bytes.
        if (SodiumJNI.crypto_box_curve25519xsalsa20poly1305_open(
                decrypted,
                paddedCipherText,
                paddedCipherText.size,
                nonce,
                senderPublicKeyBytes,
                chatPrivateKeyBytes
            ) != 0
        ) {
            throw RuntimeException("Decryption failed. Ciphertext failed verification.")
        }
        // the plain text starts after 32 zero bytes
        val decryptedBytes = Arrays.copyOfRange(decrypted, 32, decrypted.size)
        val decryptedMessage = String(decryptedBytes)
        Timber.d("---->> Message decrypted, raw is $decryptedBytes")
        return decryptedMessage
    }


    override fun encrypt(message: String, chatPublicKey: String, senderPrivateKey: String): String {
        NaCl.sodium()
        val nonceSize = SodiumJNI.crypto_box_noncebytes()
        // A fresh random nonce on each call keeps two encryptions of the same text with the same
        // keys distinct.
        val nonce = ByteArray(nonceSize).apply {
            SodiumJNI.randombytes_buf(this, nonceSize)
        }

        val chatPublicKeyBytes = hexEncoder.decode(chatPublicKey) // user2 pub key
        val senderPrivateKeyBytes = hexEncoder.decode(senderPrivateKey) // user priv

        Util.checkLength(senderPrivateKeyBytes, 32)
        Util.checkLength(chatPublicKeyBytes, 32)
        Util.checkLength(senderPrivateKeyBytes, 32)
        val messageBytes = message.toByteArray()
        Util.checkLength(nonce, 24)
        // crypto_box expects the message behind 32 zero bytes
        val paddedMessage = ByteArray(messageBytes.size + 32)
        Arrays.fill(paddedMessage, 0.toByte())
        System.arraycopy(messageBytes, 0, paddedMessage, 32, messageBytes.size)
        val boxed = ByteArray(paddedMessage.size)
        NaCl.sodium()
        if (SodiumJNI.crypto_box_curve25519xsalsa20poly1305(
                boxed,
                paddedMessage,
                paddedMessage.size,
                nonce,
                chatPublicKeyBytes,
                senderPrivateKeyBytes
            ) != 0
        ) {
            throw RuntimeException("Encryption failed")
        }
        // the cipher text starts after 16 zero bytes
        val encrypted = Arrays.copyOfRange(boxed, 16, boxed.size)
        val encryptedWithNonce = nonce.copyOf(nonce.size + encrypted.size).apply {
            encrypted.copyInto(this, nonce.size)
        }

        return hexEncoder.encode(encryptedWithNonce)
    }

}
