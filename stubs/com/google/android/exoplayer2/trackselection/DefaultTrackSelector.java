// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from the app's calls: the default track selection.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector() {
    }
}
