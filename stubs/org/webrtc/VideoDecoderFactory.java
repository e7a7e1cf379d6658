// Stand-in for WebRTC (org.webrtc), written from the calls in the project's f0/webrtc helpers: makes decoders by codec name.
package org.webrtc;

public interface VideoDecoderFactory {
    VideoDecoder createDecoder(String codecType);
}
