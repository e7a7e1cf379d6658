// A stand-in for libsodium-jni (org.libsodium.jni), written from the app's calls: the length check.
package org.libsodium.jni.crypto;

public final class Util {

    private Util() {
    }

    /** Throws when the bytes are missing or not exactly the expected length (a key of 32, a nonce of 24). */
    public static byte[] checkLength(byte[] data, int size) {
        if (data == null || data.length != size) {
            throw new RuntimeException("Invalid size: " + (data == null ? "null" : data.length) + ", expected " + size);
        }
        return data;
    }
}
