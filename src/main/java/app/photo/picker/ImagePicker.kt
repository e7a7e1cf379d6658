/*
 * Coordinates getting a photo from the camera or the gallery, cropping it square and handing the
 * cropped Uri to a callback. A bottom sheet lets the user choose a source. openCamera or
 * pickImage2 then starts an activity for a result with request code 2 or 1. The hosting fragment
 * must forward its activity results into handleActivityResult, which sends gallery and camera Uris
 * to ImageCropper and then delivers the crop output. Permission prompts pass straight to
 * requestPermission with a rationale string, and the alias methods at the end map other call names
 * onto the same actions.
 */
package app.photo.picker

import android.app.Activity
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util.requestPermission
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evterex.R
import com.yalantis.ucrop.UCrop
import permissions.dispatcher.PermissionRequest
import app.ui.extensions.onClick
import app.util.showToast

class ImagePicker {

    // major class variables
    private val cameraCapture = CameraCapture()
    private val imageCropper = ImageCropper()
    private val galleryPicker = GalleryPicker()

    // public methods

    fun showPickDialog(host: Activity?,
                       onClickCamera: () -> Unit,
                       onClickGallery: () -> Unit) {
        // A null host shows no sheet.
        host?.let { activity ->
            val bottomSheetDialog = BottomSheetDialog(activity, R.style.BottomSheetStyle)
            val dialogView = activity.layoutInflater.inflate(R.layout.dialog_pick_photo, null)
            val tvCamera = dialogView.findViewById<TextView>(R.id.tvCamera)
            val tvGallery = dialogView.findViewById<TextView>(R.id.tvGallery)

            // Each option runs its callback first and then closes the sheet.
            tvCamera.onClick {
                onClickCamera()
                bottomSheetDialog.dismiss()
            }

            tvGallery.onClick {
                onClickGallery()
                bottomSheetDialog.dismiss()
            }

            bottomSheetDialog.setContentView(dialogView)
            bottomSheetDialog.show()
        }
    }

    fun openCamera(fragment: Fragment) {
        // start camera
        cameraCapture.startCameraPreview(fragment, true, "", "", null)
    }

    fun requestStoragePermission(host: Activity?, request: PermissionRequest) {
        // request gallery permission
        host?.let {
            it.requestPermission(
                R.string.permission_read_storage_rationale,
                request
            )
        }
    }

    fun requestCameraPermission(host: Activity?, request: PermissionRequest) {
        // request camera permission
        host?.let {
            it.requestPermission(
                R.string.permission_camera_rationale,
                request
            )
        }
    }

    fun pickImage2(fragment: Fragment) {
        val intent =
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)

        val mimeTypes = arrayOf("image/jpeg", "image/png")
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)

        // 1 is the gallery request code
        fragment.startActivityForResult(
            Intent.createChooser(intent, fragment.getString(R.string.text_select_picture)),
            1
        )
    }

    fun handleActivityResult(fragment: Fragment,
                             requestCode: Int,
                             resultCode: Int,
                             data: Intent?,
                             callback: (Uri) -> Unit) {
        // Codes 1 and 2 match those sent by pickImage2 and startCameraPreview. Any request code
        // other than these and UCrop.REQUEST_CROP is ignored.
        when (requestCode) {
            // handle results + crop image (forward result)
            // gallery
            1 -> {
                val result = galleryPicker.parseGalleryResult(fragment.context, resultCode, data)

                result?.let { res ->
                    val type = res.type

                    if (type.startsWith("image")) {
                        imageCropper.cropImage(fragment, res.mediaUri)
                    } else {
                        if (type == "video/*") {
                            throw IllegalArgumentException("There mustn't be video use 'pickImage(fragment: Fragment)'")
                        }
                    }
                }
            }
            // camera
            2 -> {
                cameraCapture.handleCameraResult(fragment.context, resultCode, data)
                // cropImage ignores a null Uri, so a cancelled or failed capture starts no crop.
                imageCropper.cropImage(fragment, cameraCapture.resultUri)
            }
            UCrop.REQUEST_CROP -> {
                val context = fragment.context
                // RESULT_OK without an output Uri and any result other than a cancel show the same
                // toast. A cancel stays silent.
                if (resultCode == RESULT_OK) {
                    val croppedUri = data?.let { UCrop.getOutput(it) }
                    if (croppedUri != null) {
                        callback(croppedUri)
                    } else {
                        context?.showToast(R.string.text_cannot_retrieve_cropped_image)
                    }
                } else if (resultCode != RESULT_CANCELED) {
                    context?.showToast(R.string.text_cannot_retrieve_cropped_image)
                }
            }
        }
    }


    // The names the permission-checked photo actions in unnamed/ call.
    fun takePhoto(fragment: Fragment) = openCamera(fragment)

    fun pickImage(fragment: Fragment) = pickImage2(fragment)

    fun pickImageFromGallery(fragment: Fragment) = pickImage2(fragment)

    fun openGallery(fragment: Fragment) = pickImage2(fragment)

    fun showStorageRationale(host: Activity?, request: PermissionRequest) = requestStoragePermission(host, request)

    fun showGalleryRationale(host: Activity?, request: PermissionRequest) = requestStoragePermission(host, request)

    fun showCameraRationale(host: Activity?, request: PermissionRequest) = requestCameraPermission(host, request)
}
