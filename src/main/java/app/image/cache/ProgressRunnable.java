/*
 * Carries one progress snapshot, bytes read and expected length, which ProgressSource posts to the
 * main-thread handler, where run hands it to the listener.
 */
package app.image.cache;

public class ProgressRunnable implements Runnable {
    public final ProgressGlideModule.ProgressListener listener;
    public final long bytesRead;
    public final long contentLength;

    public ProgressRunnable(ProgressGlideModule.ProgressDispatcher progressDispatcher, ProgressGlideModule.ProgressListener listener, long bytesRead, long contentLength) {
        this.listener = listener;
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
    }

    @Override
    public void run() {
        listener.onProgress(bytesRead, contentLength);
    }
}
