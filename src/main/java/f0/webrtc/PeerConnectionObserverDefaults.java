/*
 * Supplies a no-op static onTrack body for PeerConnection.Observer, marked for native callers.
 */
package f0.webrtc;

import org.webrtc.CalledByNative;
import org.webrtc.PeerConnection;
import org.webrtc.RtpTransceiver;

public final class PeerConnectionObserverDefaults {
    @CalledByNative("Observer")
    public static void $default$onTrack(PeerConnection.Observer _this, RtpTransceiver transceiver) {}
}
