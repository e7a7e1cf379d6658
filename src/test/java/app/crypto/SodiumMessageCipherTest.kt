package app.crypto

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import stubs.server.newKeyPair

/** The message cipher with curve25519 keys like those the server hands out for a chat. */
class SodiumMessageCipherTest {

    private val cipher = SodiumMessageCipher()
    private val chat = newKeyPair()
    private val sender = newKeyPair()

    @Test
    fun onlyTheChatKeyAndTheSenderPublicKeyOpenTheBox() {
        val options = """{"message":"hello"}"""
        val box = cipher.encrypt(options, chat.public, sender.private)

        // A fresh nonce each time: the same text never gives the same box.
        assertNotEquals(box, cipher.encrypt(options, chat.public, sender.private))
        assertEquals(options, cipher.decrypt(box, sender.public, chat.private))

        val stranger = newKeyPair()
        assertThrows(RuntimeException::class.java) { cipher.decrypt(box, stranger.public, chat.private) }
        val tampered = box.dropLast(2) + if (box.endsWith("00")) "01" else "00"
        assertThrows(RuntimeException::class.java) { cipher.decrypt(tampered, sender.public, chat.private) }
    }
}
