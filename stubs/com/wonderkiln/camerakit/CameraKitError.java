// Stand-in for CameraKit (com.wonderkiln.camerakit), written from the app's calls: a camera failure and its cause.
package com.wonderkiln.camerakit;

public class CameraKitError extends CameraKitEvent {
    private final Exception exception;

    public CameraKitError(Exception exception) {
        super(TYPE_ERROR);
        this.exception = exception;
        setMessage(exception != null ? String.valueOf(exception.getMessage()) : "");
    }

    public Exception getException() {
        return exception;
    }
}
