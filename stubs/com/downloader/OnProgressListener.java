// Stand-in for PRDownloader (com.downloader), written from the app's calls: told as bytes arrive.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
