// Stand-in for CameraKit (com.wonderkiln.camerakit), written from the app's calls: told of every event of a camera view.
package com.wonderkiln.camerakit;

public interface CameraKitEventListener {
    void onEvent(CameraKitEvent event);

    void onError(CameraKitError error);

    void onImage(CameraKitImage image);

    void onVideo(CameraKitVideo video);
}
