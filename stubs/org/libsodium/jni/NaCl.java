// A stand-in for libsodium-jni (org.libsodium.jni), written from the app's calls: its Android-only native
// library can't load on the JVM, so the work goes to libsodium itself through lazysodium-java (JNA, with
// libsodium builds for x86-64 and Arm in the jar).
package org.libsodium.jni;

import com.goterl.lazysodium.SodiumJava;

/** Entry point: the loaded libsodium, initialised once on first use. */
public final class NaCl {

    private NaCl() {
    }

    private static final class Holder {
        static final SodiumJava SODIUM = load();

        private static SodiumJava load() {
            SodiumJava sodium = new SodiumJava();
            // sodium_init: 0 on the first call, 1 when already done; -1 means libsodium is unusable.
            if (sodium.sodium_init() < 0) {
                throw new IllegalStateException("libsodium could not be initialised");
            }
            return sodium;
        }
    }

    public static SodiumJava sodium() {
        return Holder.SODIUM;
    }
}
