// Stand-in for WebRTC (org.webrtc), written from the calls in the project's f0/webrtc helpers: a video decoder.
package org.webrtc;

public interface VideoDecoder {
}
