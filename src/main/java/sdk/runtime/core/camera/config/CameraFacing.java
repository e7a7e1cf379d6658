/*
 * Pairs the two facings with android.hardware.Camera's facing constants and maps a CameraInfo
 * facing back to the enum.
 */
package sdk.runtime.core.camera.config;

import android.hardware.Camera;

/**
 * Which way the camera looks, with the matching android.hardware.Camera.CameraInfo facing.
 */
public enum CameraFacing {
    BACK(Camera.CameraInfo.CAMERA_FACING_BACK),
    FRONT(Camera.CameraInfo.CAMERA_FACING_FRONT);

    public final int cameraInfoFacing;

    CameraFacing(int cameraInfoFacing) {
        this.cameraInfoFacing = cameraInfoFacing;
    }

    /**
     * Any value other than the front constant gives BACK.
     */
    public static CameraFacing fromCameraInfo(int cameraInfoFacing) {
        return cameraInfoFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? FRONT : BACK;
    }
}
