/*
 * Supplies static bodies for VideoDecoderFactory methods, each taking the factory as its first
 * argument. The VideoCodecInfo overload forwards only the codec's name to the factory's String
 * overload, getSupportedCodecs reports an empty array, and the deprecated String overload in this
 * class throws.
 */
package f0.webrtc;

import org.webrtc.CalledByNative;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoDecoder;
import org.webrtc.VideoDecoderFactory;

public final class VideoDecoderFactoryDefaults {
    
    @CalledByNative
    public static VideoDecoder $default$createDecoder(VideoDecoderFactory _this, VideoCodecInfo codecType) {
        // Only the name survives the hand-off; any other data carried by the VideoCodecInfo is
        // dropped.
        return _this.createDecoder(codecType.getName());
    }

    
    @CalledByNative
    public static VideoCodecInfo[] $default$getSupportedCodecs(VideoDecoderFactory _this) {
        return new VideoCodecInfo[0];
    }

    
    @Deprecated
    public static VideoDecoder $default$createDecoder(VideoDecoderFactory _this, String codecType) {
        throw new UnsupportedOperationException("Deprecated and not implemented.");
    }
}
