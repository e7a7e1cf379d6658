/*
 * Maps the HDR toggle to a camera mode on every checked change: checked selects
 * CameraRoot.CameraMode.HDR and unchecked selects AUTO, applied through activity.Y0.c.
 */
package ui.camera;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import ly.img.android.pesdk.ui.activity.CameraPreviewActivity;

import app.camera.CameraRoot;

public class HdrCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final CameraPreviewActivity activity;

    public HdrCheckedListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ToggleButton toggle = (ToggleButton) buttonView;

        activity.Y0.c.setCameraMode(isChecked ? CameraRoot.CameraMode.HDR : CameraRoot.CameraMode.AUTO);
    }
}
