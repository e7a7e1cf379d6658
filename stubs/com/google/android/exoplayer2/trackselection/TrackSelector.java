// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from the app's calls: picks tracks (the MediaPlayer picks them itself here).
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
