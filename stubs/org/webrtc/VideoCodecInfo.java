// Stand-in for WebRTC (org.webrtc), written from the calls in the project's f0/webrtc helpers: a codec by name.
package org.webrtc;

public class VideoCodecInfo {
    private final String name;

    public VideoCodecInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
