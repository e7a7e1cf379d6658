// Stand-in for WebRTC (org.webrtc), written from the calls in the project's f0/webrtc helpers: a media transceiver.
package org.webrtc;

public class RtpTransceiver {
}
