// Stand-in for the OpenTok Android SDK (com.opentok.android), written from the app's calls: there is no video-call service
// here, so the sessions of this process that were opened with the same session id (the id the server replacement hands
// out in its call records) meet in memory: a published stream reaches the other connected sessions of that id, and
// leaving or unpublishing drops it there. A session without a session id or token fails to connect. Listener calls run
// on the main thread, as the SDK's do.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Session {
    private static final Map<String, List<Session>> CONNECTED = new HashMap<>();

    private final Context context;
    private final String apiKey;
    private final String sessionId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SessionListener sessionListener;
    private ReconnectionListener reconnectionListener;
    private boolean connected;
    private Stream publishedStream;

    protected Session(Context context, String apiKey, String sessionId) {
        this.context = context;
        this.apiKey = apiKey;
        this.sessionId = sessionId;
    }

    public void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    public void setReconnectionListener(ReconnectionListener listener) {
        // Only stored; no reconnection events ever happen here.
        reconnectionListener = listener;
    }

    public void connect(final String token) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty token connects and the API key is never checked, where the SDK
                // authenticates the token against its servers.
                if (sessionId == null || sessionId.isEmpty() || token == null || token.isEmpty()) {
                    if (sessionListener != null) {
                        sessionListener.onError(Session.this, new OpentokError(OpentokError.ErrorCode.ConnectionFailed,
                                "no session id or token"));
                    }
                    return;
                }
                List<Session> others;
                synchronized (CONNECTED) {
                    List<Session> list = CONNECTED.get(sessionId);
                    if (list == null) CONNECTED.put(sessionId, list = new ArrayList<>());
                    others = new ArrayList<>(list);
                    if (!list.contains(Session.this)) list.add(Session.this);
                }
                connected = true;
                if (sessionListener != null) sessionListener.onConnected(Session.this);
                for (Session other : others) {
                    if (other.publishedStream != null && sessionListener != null) {
                        sessionListener.onStreamReceived(Session.this, other.publishedStream);
                    }
                }
            }
        });
    }

    public void publish(PublisherKit publisher) {
        if (!connected) {
            publisher.reportError(new OpentokError(OpentokError.ErrorCode.SessionNotConnected, "session is not connected"));
            return;
        }
        final Stream stream = new Stream(publisher.publishesVideo(), publisher.publishesAudio());
        publishedStream = stream;
        publisher.reportStreamCreated(stream);
        for (final Session other : othersConnected()) {
            other.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (other.sessionListener != null) other.sessionListener.onStreamReceived(other, stream);
                }
            });
        }
    }

    public void unpublish(PublisherKit publisher) {
        // Only the other sessions learn of it; the publisher's onStreamDestroyed is never called,
        // unlike in the SDK.
        dropOwnStream();
    }

    /**
     * Does nothing: no media flows between sessions here, where the SDK starts receiving the
     * stream's audio and video.
     */
    public void subscribe(SubscriberKit subscriber) {
    }

    public void unsubscribe(SubscriberKit subscriber) {
    }

    public void disconnect() {
        if (connected) {
            dropOwnStream();
            synchronized (CONNECTED) {
                List<Session> list = CONNECTED.get(sessionId);
                if (list != null) {
                    list.remove(this);
                    if (list.isEmpty()) CONNECTED.remove(sessionId);
                }
            }
            connected = false;
            if (sessionListener != null) sessionListener.onDisconnected(this);
        }
    }

    private void dropOwnStream() {
        final Stream stream = publishedStream;
        if (stream == null) return;
        publishedStream = null;
        for (final Session other : othersConnected()) {
            other.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (other.sessionListener != null) other.sessionListener.onStreamDropped(other, stream);
                }
            });
        }
    }

    private List<Session> othersConnected() {
        synchronized (CONNECTED) {
            List<Session> list = CONNECTED.get(sessionId);
            List<Session> others = list == null ? new ArrayList<Session>() : new ArrayList<>(list);
            others.remove(this);
            return others;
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
