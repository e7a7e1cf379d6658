/*
 * Supplies static bodies for two deprecated CameraVideoCapturer methods, each taking the capturer
 * as its first argument. Both throw UnsupportedOperationException, so a caller that reaches either
 * one fails instead of attaching or removing a media recorder.
 */
package f0.webrtc;

import android.media.MediaRecorder;

import org.webrtc.CameraVideoCapturer;

public final class CameraVideoCapturerDefaults {

    @Deprecated
    public static void $default$addMediaRecorderToCamera(CameraVideoCapturer _this, MediaRecorder mediaRecorder, CameraVideoCapturer.MediaRecorderHandler resultHandler) {
        throw new UnsupportedOperationException("Deprecated and not implemented.");
    }

    @Deprecated
    public static void $default$removeMediaRecorderFromCamera(CameraVideoCapturer _this, CameraVideoCapturer.MediaRecorderHandler resultHandler) {
        throw new UnsupportedOperationException("Deprecated and not implemented.");
    }
}
