// Stand-in for WebRTC (org.webrtc), written from the calls in the project's f0/webrtc helpers: an EGL context holder; this build renders no video, so it
// holds the configuration only.
package org.webrtc;

public interface EglBase {
    int[] CONFIG_PLAIN = {0x3038};

    interface Context {
    }
}
