// Stand-in for PRDownloader (com.downloader), written from the app's calls: told once when a download ends.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
