// Stand-in for PRDownloader (com.downloader), written from the app's calls: bytes written so far and the size the server announced (-1 if unknown).
package com.downloader;

public final class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public String toString() {
        return "Progress{currentBytes=" + currentBytes + ", totalBytes=" + totalBytes + '}';
    }
}
