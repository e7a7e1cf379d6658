// A stand-in for libsodium-jni (org.libsodium.jni), written from the app's calls: the NaCl-style crypto_box
// calls the app makes, carried out by libsodium through lazysodium-java.
package org.libsodium.jni;

import java.util.Arrays;

/**
 * crypto_box with X25519 keys, XSalsa20 and Poly1305 in the NaCl form: the message goes in behind
 * 32 zero bytes and the box comes out behind 16 zero bytes (then the 16-byte tag and the cipher text).
 * libsodium's crypto_box_easy is the same primitive without that padding, so the padding is
 * stripped on the way in and put back on the way out. Each call returns 0, or -1 when it fails
 * (for open: the tag does not verify for this nonce and these keys).
 */
public final class SodiumJNI {

    private static final int ZERO_BYTES = 32;
    private static final int BOX_ZERO_BYTES = 16;
    private static final int NONCE_BYTES = 24;

    private SodiumJNI() {
    }

    public static int crypto_box_noncebytes() {
        return NONCE_BYTES;
    }

    public static void randombytes_buf(byte[] buffer, int size) {
        NaCl.sodium().randombytes_buf(buffer, size);
    }

    public static int crypto_box_curve25519xsalsa20poly1305(byte[] box, byte[] paddedMessage, int length,
                                                            byte[] nonce, byte[] publicKey, byte[] secretKey) {
        if (length < ZERO_BYTES || paddedMessage.length < length || box.length < length) {
            return -1;
        }
        byte[] message = Arrays.copyOfRange(paddedMessage, ZERO_BYTES, length);
        byte[] sealed = new byte[message.length + ZERO_BYTES - BOX_ZERO_BYTES];
        if (NaCl.sodium().crypto_box_easy(sealed, message, message.length, nonce, publicKey, secretKey) != 0) {
            return -1;
        }
        Arrays.fill(box, 0, BOX_ZERO_BYTES, (byte) 0);
        System.arraycopy(sealed, 0, box, BOX_ZERO_BYTES, sealed.length);
        return 0;
    }

    public static int crypto_box_curve25519xsalsa20poly1305_open(byte[] paddedMessage, byte[] box, int length,
                                                                 byte[] nonce, byte[] publicKey, byte[] secretKey) {
        if (length < ZERO_BYTES || box.length < length || paddedMessage.length < length) {
            return -1;
        }
        byte[] sealed = Arrays.copyOfRange(box, BOX_ZERO_BYTES, length);
        byte[] message = new byte[length - ZERO_BYTES];
        if (NaCl.sodium().crypto_box_open_easy(message, sealed, sealed.length, nonce, publicKey, secretKey) != 0) {
            return -1;
        }
        Arrays.fill(paddedMessage, 0, ZERO_BYTES, (byte) 0);
        System.arraycopy(message, 0, paddedMessage, ZERO_BYTES, message.length);
        return 0;
    }
}
