// Stand-in for the OpenTok Android SDK (com.opentok.android), written from the app's calls: there is no video-call service
// here, so connect() reaches nothing and reports a connection failure to the session listener on the main thread.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Session {
    private final Context context;
    private final String apiKey;
    private final String sessionId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SessionListener sessionListener;
    private ReconnectionListener reconnectionListener;
    private boolean connected;

    protected Session(Context context, String apiKey, String sessionId) {
        this.context = context;
        this.apiKey = apiKey;
        this.sessionId = sessionId;
    }

    public void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    public void setReconnectionListener(ReconnectionListener listener) {
        reconnectionListener = listener;
    }

    public void connect(String token) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sessionListener != null) {
                    sessionListener.onError(Session.this, new OpentokError(OpentokError.ErrorCode.ConnectionFailed,
                            "no video-call service is reachable from this build"));
                }
            }
        });
    }

    public void publish(PublisherKit publisher) {
        if (!connected) {
            publisher.reportError(new OpentokError(OpentokError.ErrorCode.SessionNotConnected, "session is not connected"));
        }
    }

    public void subscribe(SubscriberKit subscriber) {
    }

    public void disconnect() {
        if (connected) {
            connected = false;
            if (sessionListener != null) sessionListener.onDisconnected(this);
        }
    }

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    public interface ReconnectionListener {
        void onReconnecting(Session session);

        void onReconnected(Session session);
    }

    public static class Builder {
        private final Context context;
        private final String apiKey;
        private final String sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            this.context = context;
            this.apiKey = apiKey;
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(context, apiKey, sessionId);
        }
    }
}
