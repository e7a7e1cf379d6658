// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from the app's calls: files and http(s) URIs, read by the MediaPlayer.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
