package com.evterex;

import org.libsodium.jni.NaCl;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * libsodium-jni loads its native library (built for Android ABIs only) when NaCl is first touched.
 * On the test JVM this shadow skips that load, so App.onCreate's NaCl.sodium() can run; the
 * robolectric.properties of the tests name it and instrument org.libsodium.jni.
 */
@Implements(NaCl.class)
public class ShadowNaCl {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
