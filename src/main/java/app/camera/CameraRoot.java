package app.camera;

import sdk.runtime.core.camera.CameraController;

/**
 * The camera the camera screen drives: c is the shared controller (CameraController.setCameraMode(mode)
 * switches the camera mode).
 */
public class CameraRoot {

    public final CameraController c;

    public CameraRoot(CameraController controller) {
        this.c = controller;
    }

    public enum CameraMode {
        AUTO, HDR
    }
}
