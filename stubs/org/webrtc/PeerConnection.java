// Stand-in for WebRTC (org.webrtc), written from the calls in the project's f0/webrtc helpers: a peer connection's observer.
package org.webrtc;

public class PeerConnection {
    public interface Observer {
        void onTrack(RtpTransceiver transceiver);
    }
}
