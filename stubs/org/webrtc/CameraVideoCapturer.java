// Stand-in for WebRTC (org.webrtc), written from the calls in the project's f0/webrtc helpers: a camera capturer; no camera frames are produced here.
package org.webrtc;

public interface CameraVideoCapturer {
    interface MediaRecorderHandler {
        void onMediaRecorderSuccess();

        void onMediaRecorderError(String errorDescription);
    }
}
