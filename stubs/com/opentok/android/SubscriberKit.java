// Stand-in for the OpenTok Android SDK (com.opentok.android), written from the app's calls: a remote stream's subscriber; its view is an empty frame.
package com.opentok.android;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SubscriberKit {
    private final Stream stream;
    private final View view;
    private VideoListener videoListener;

    protected SubscriberKit(Context context, Stream stream) {
        this.stream = stream;
        this.view = new FrameLayout(context);
    }

    public View getView() {
        return view;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void destroy() {
        videoListener = null;
    }

    public interface VideoListener {
        void onVideoDataReceived(SubscriberKit subscriber);

        void onVideoDisabled(SubscriberKit subscriber, String reason);

        void onVideoEnabled(SubscriberKit subscriber, String reason);

        void onVideoDisableWarning(SubscriberKit subscriber);

        void onVideoDisableWarningLifted(SubscriberKit subscriber);
    }
}
