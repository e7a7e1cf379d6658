// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from the app's calls: where media bytes come from.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
