// Stand-in for the OpenTok Android SDK (com.opentok.android), written from the app's calls: a remote participant's stream.
package com.opentok.android;

public class Stream {
    private final boolean hasVideo;
    private final boolean hasAudio;

    public Stream(boolean hasVideo, boolean hasAudio) {
        this.hasVideo = hasVideo;
        this.hasAudio = hasAudio;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public boolean hasAudio() {
        return hasAudio;
    }
}
