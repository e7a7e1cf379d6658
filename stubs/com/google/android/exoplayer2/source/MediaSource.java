// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from the app's calls: what the player plays.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    Uri getUri();
}
