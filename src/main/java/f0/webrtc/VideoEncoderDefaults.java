package f0.webrtc;

import org.webrtc.CalledByNative;
import org.webrtc.VideoEncoder;

/** Default method bodies of {@link VideoEncoder}. */
public final class VideoEncoderDefaults {
    /**
     * Returns no native encoder by default.
     */

    @CalledByNative
    public static long $default$createNativeVideoEncoder(VideoEncoder _this) {
        // Zero stands for no native encoder handle.
        return 0;
    }

    /**
     * Returns if the encoder supports hardware acceleration.
     */

    @CalledByNative public static boolean $default$isHardwareEncoder(VideoEncoder _this) {
        // Reports hardware acceleration unless an encoder overrides this.
        return true;
    }
}
