/*
 * Forwards a click on the flash button to the camera preview activity's onToggleFlashLight,
 * passing the clicked view unchanged.
 */
package ui.camera;

import android.view.View;

import ly.img.android.pesdk.ui.activity.CameraPreviewActivity;

public class FlashToggleClickListener implements View.OnClickListener {

    public final CameraPreviewActivity activity;

    public FlashToggleClickListener(CameraPreviewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onToggleFlashLight(v);
    }
}
