/*
 * Opens the system image picker from the camera screen, or shows a long toast when no installed
 * app can handle the pick intent.
 */
package ui.camera;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import ly.img.android.pesdk.ui.activity.CameraPreviewActivity;
import ly.img.android.pesdk.ui.activity.widgets.buttons.GalleryButton;

import brivatix.core.SdkHelper;
import ui.resources.Strings;

public class GalleryClickListener implements View.OnClickListener {

    public final CameraPreviewActivity activity;

    public GalleryClickListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        GalleryButton galleryButton = (GalleryButton) v;

        // ACTION_PICK on the external images URI asks for one image from shared storage;
        // resolveActivity returns null when no app handles it, which leads to the toast branch.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (photoPickerIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Request code 1 is the value the activity's result handling has to match to recognise
            // the picked image; h1 is notified only after the picker has been launched.
            activity.startActivityForResult(photoPickerIntent, 1);
            activity.h1.notifyPhotoRollOpen();
        } else {
            Toast.makeText(
                    SdkHelper.getContext(),
                    Strings.pesdk_issue_gallery_not_found,
                    Toast.LENGTH_LONG
            ).show();
        }
    }
}
