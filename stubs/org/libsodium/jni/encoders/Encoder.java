// A stand-in for libsodium-jni (org.libsodium.jni), written from the app's calls: the text encoders.
package org.libsodium.jni.encoders;

/** Turns bytes into text and back. */
public interface Encoder {

    Hex HEX = new Hex();

    String encode(byte[] data);

    byte[] decode(String data);
}
