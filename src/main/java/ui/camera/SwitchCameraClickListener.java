package ui.camera;

import android.view.View;

import ly.img.android.pesdk.ui.activity.CameraPreviewActivity;

/**
 * Forwards clicks to the activity's onSwitchCamera and passes along the clicked view.
 */
public class SwitchCameraClickListener implements View.OnClickListener {

    public final CameraPreviewActivity activity;

    public SwitchCameraClickListener(CameraPreviewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSwitchCamera(v);
    }
}
