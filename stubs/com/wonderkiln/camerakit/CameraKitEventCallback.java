// Stand-in for CameraKit (com.wonderkiln.camerakit), written from the app's calls: told once, of the result of one capture.
package com.wonderkiln.camerakit;

public interface CameraKitEventCallback<T extends CameraKitEvent> {
    void callback(T event);
}
