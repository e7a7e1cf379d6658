// Stand-in for CameraKit (com.wonderkiln.camerakit), written from the app's calls: something the camera view reports (type and message).
package com.wonderkiln.camerakit;

public class CameraKitEvent {
    public static final String TYPE_ERROR = "CameraKitError";
    public static final String TYPE_CAMERA_OPEN = "CKCameraOpenedEvent";
    public static final String TYPE_CAMERA_CLOSE = "CKCameraStoppedEvent";
    public static final String TYPE_IMAGE_CAPTURED = "CKImageCapturedEvent";
    public static final String TYPE_VIDEO_CAPTURED = "CKVideoCapturedEvent";

    private final String type;
    private String message;

    public CameraKitEvent(String type) {
        this.type = type;
        this.message = "";
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return type + ": " + message;
    }
}
