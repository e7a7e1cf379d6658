// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from the app's calls: the playback controls' visibility listener.
package com.google.android.exoplayer2.ui;

public class PlayerControlView {
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
