// Stand-in for the OpenTok Android SDK (com.opentok.android), written from the app's calls: the local camera/microphone publisher; its view is an
// empty frame since no video is produced here.
package com.opentok.android;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class PublisherKit {
    private final View view;
    private final BaseVideoRenderer renderer = new BaseVideoRenderer();
    private PublisherListener publisherListener;
    private boolean publishVideo = true;
    private boolean publishAudio = true;

    protected PublisherKit(Context context) {
        view = new FrameLayout(context);
    }

    public View getView() {
        return view;
    }

    public BaseVideoRenderer getRenderer() {
        return renderer;
    }

    public void setPublishVideo(boolean publishVideo) {
        // Only read when a stream is published, so a stream already published keeps its flag,
        // whereas the SDK switches video on the live stream.
        this.publishVideo = publishVideo;
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
    }

    public void setPublisherListener(PublisherListener listener) {
        publisherListener = listener;
    }

    boolean publishesVideo() {
        return publishVideo;
    }

    boolean publishesAudio() {
        return publishAudio;
    }

    void reportStreamCreated(Stream stream) {
        if (publisherListener != null) publisherListener.onStreamCreated(this, stream);
    }

    void reportError(OpentokError error) {
        if (publisherListener != null) publisherListener.onError(this, error);
    }

    public void destroy() {
        publisherListener = null;
    }

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError error);
    }
}
