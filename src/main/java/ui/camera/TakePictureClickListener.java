package ui.camera;

import android.view.View;

import ly.img.android.pesdk.ui.activity.CameraPreviewActivity;

/**
 * Forwards clicks to the activity's onTakePicture and passes along the clicked view.
 */
public class TakePictureClickListener implements View.OnClickListener {

    public final CameraPreviewActivity activity;

    public TakePictureClickListener(CameraPreviewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTakePicture(v);
    }
}
