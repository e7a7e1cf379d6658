/*
 * Counts bytes as Glide reads a response body and reports them on the main thread to the listener
 * registered for that URL, throttled to the listener's granularity steps.
 */
package app.image.cache;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public class ProgressSource extends ForwardingSource {
    public final ProgressGlideModule.ProgressResponseBody progressBody;
    public long totalBytesRead = 0;

    public ProgressSource(ProgressGlideModule.ProgressResponseBody progressBody, Source source) {
        super(source);
        this.progressBody = progressBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        long fullLength = progressBody.responseBody.contentLength();
        // At end of stream the total is set to the declared length, which OkHttp gives as -1 when
        // the length is unknown.
        if (bytesRead == -1) {
            totalBytesRead = fullLength;
        } else {
            totalBytesRead += bytesRead;
        }
        ProgressGlideModule.ProgressDispatcher dispatcher = (ProgressGlideModule.ProgressDispatcher) progressBody.listener;
        String url = progressBody.url.toString();
        ProgressGlideModule.ProgressListener listener = ProgressGlideModule.ProgressDispatcher.listeners.get(url);
        if (listener != null) {
            // The listener is unregistered once the body is exhausted, but it was already looked
            // up above, so this final progress is still posted.
            if (bytesRead == -1 || (fullLength >= 0 && fullLength <= totalBytesRead)) {
                ProgressGlideModule.ProgressDispatcher.listeners.remove(url);
                ProgressGlideModule.ProgressDispatcher.lastPercents.remove(url);
            }
            float granularity = listener.getGranularityPercentage();
            boolean needsDispatch = true;
            // only dispatch when the progress moved to another granularity step
            if (granularity != 0.0F && totalBytesRead != 0L && fullLength != totalBytesRead) {
                // Example with granularity 5 and length 1000: 120 bytes give 120*100/1000/5 = 2.4,
                // so step 2. A later total of 140 still gives step 2 and is skipped, while 150
                // gives step 3 and is posted.
                long percent = (long) (totalBytesRead * 100.0F / fullLength / granularity);
                Long lastPercent = ProgressGlideModule.ProgressDispatcher.lastPercents.get(url);
                if (lastPercent != null && percent == lastPercent.longValue()) {
                    needsDispatch = false;
                } else {
                    ProgressGlideModule.ProgressDispatcher.lastPercents.put(url, percent);
                }
            }
            if (needsDispatch) {
                dispatcher.mainHandler.post(new ProgressRunnable(dispatcher, listener, totalBytesRead, fullLength));
            }
        }
        return bytesRead;
    }
}
