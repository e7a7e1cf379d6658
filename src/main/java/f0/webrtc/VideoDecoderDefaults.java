package f0.webrtc;

import org.webrtc.CalledByNative;
import org.webrtc.VideoDecoder;

/** Default method bodies of {@link VideoDecoder}. */
public final class VideoDecoderDefaults {

    /**
     * Returns no native decoder by default.
     */
    @CalledByNative public static long $default$createNativeVideoDecoder(VideoDecoder _this) {
        // Zero stands for no native decoder handle.
        return 0;
    }
}
