// Stand-in for the OpenTok Android SDK (com.opentok.android), written from the app's calls: why a session or publisher failed.
package com.opentok.android;

public class OpentokError {
    public enum ErrorCode { ConnectionFailed, SessionNotConnected }

    private final ErrorCode errorCode;
    private final String message;

    public OpentokError(ErrorCode errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "OpentokError{" + errorCode + ": " + message + '}';
    }
}
